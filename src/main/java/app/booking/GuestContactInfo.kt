/*
 * Parcelable value for a guest's customer id, name, email and phone, compared by all four fields.
 * writeToParcel writes an int and then three strings, and GuestContactInfoCreator reads them back
 * in that same order. The companion's CREATOR is how Android finds the creator.
 */
package app.booking

import android.os.Parcel
import android.os.Parcelable

class GuestContactInfo(
    private val customerId: Int,
    private val name: String,
    private val email: String,
    private val phone: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Null and any other type fail the is check.
        return other is GuestContactInfo && customerId == other.customerId && name == other.name && email == other.email && phone == other.phone
    }

    override fun hashCode(): Int {
        // Example: customerId 1 with all string hashes 0 gives ((31+0)*31+0)*31+0 = 29791. Int
        // overflow wraps silently.
        return (((31 * customerId + name.hashCode()) * 31 +
            email.hashCode()) * 31 +
            phone.hashCode())
    }

    override fun toString(): String {
        return "GuestContactInfo(customerId=" +
            customerId +
            ", name=" +
            name +
            ", email=" +
            email +
            ", phone=" +
            phone +
            ")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(customerId)
        out.writeString(name)
        out.writeString(email)
        out.writeString(phone)
    }

    class GuestContactInfoCreator : Parcelable.Creator<GuestContactInfo> {
        override fun createFromParcel(parcel: Parcel): GuestContactInfo {
            // Arguments are evaluated left to right, so the reads match the write order: id, name,
            // email, phone.
            return GuestContactInfo(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<GuestContactInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GuestContactInfo> = GuestContactInfoCreator()
    }
}
