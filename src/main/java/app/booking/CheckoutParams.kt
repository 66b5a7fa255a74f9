/*
 * Carries checkout identifiers and optional card, guest, upsell and check-in data through an
 * Android Parcel. writeToParcel writes the fields in a fixed order, and createFromParcel reads
 * them back positionally in that same order, so any added or reordered field must change in both
 * places.
 */
package app.booking

import android.os.Parcel
import android.os.Parcelable
import app.coupons2.UpsellInfo

data class CheckoutParams(private val emailId: Long, private val phoneId: Long, private val carId: Long, private val creditCardParams: CreditCardParams?, private val guestContactInfo: GuestContactInfo?, private val upsellInfo: UpsellInfo?, private val isExtendable: Boolean, private val actualCheckIn: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(emailId)
        out.writeLong(phoneId)
        out.writeLong(carId)
        // Each nullable nested parcelable is preceded by an int marker, 0 for null and 1 for
        // present, so the reader knows whether that object's fields follow.
        out.writeInt(if (creditCardParams == null) 0 else 1)
        if (creditCardParams != null) {
            creditCardParams.writeToParcel(out, flags)
        }
        out.writeInt(if (guestContactInfo == null) 0 else 1)
        if (guestContactInfo != null) {
            guestContactInfo.writeToParcel(out, flags)
        }
        out.writeInt(if (upsellInfo == null) 0 else 1)
        if (upsellInfo != null) {
            upsellInfo.writeToParcel(out, flags)
        }
        // The Boolean is stored as int 1 or 0, and the reader treats any nonzero value as true.
        out.writeInt(if (isExtendable) 1 else 0)
        // writeString accepts null, so actualCheckIn needs no presence marker.
        out.writeString(actualCheckIn)
    }

    companion object CREATOR : Parcelable.Creator<CheckoutParams> {
        override fun createFromParcel(parcel: Parcel): CheckoutParams {
            // Kotlin evaluates constructor arguments left to right, so the reads run in exactly
            // the write order. For example, a 0 card marker makes the next readInt the guest
            // marker.
            return CheckoutParams(parcel.readLong(), parcel.readLong(), parcel.readLong(), if (parcel.readInt() == 0) null else CreditCardParams.CREATOR.createFromParcel(parcel), if (parcel.readInt() == 0) null else GuestContactInfo.CREATOR.createFromParcel(parcel), if (parcel.readInt() == 0) null else UpsellInfo.CREATOR.createFromParcel(parcel), parcel.readInt() != 0, parcel.readString())
        }

        override fun newArray(size: Int): Array<CheckoutParams?> {
            return arrayOfNulls(size)
        }
    }
}
