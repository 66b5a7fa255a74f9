/*
 * Carries airport, stay times and optional reservation, points, customer, promo and starting-point
 * values between screens, using a hand-written Parcelable. writeToParcel and createFromParcel must
 * handle the fields in the same order and with the same types. Booleans travel as ints, 1 or 0.
 */
package app.booking

import android.os.Parcel
import android.os.Parcelable

data class SelectProductParams(
    val airportId: Int,
    val checkIn: Long,
    val checkOut: Long,
    val reservationId: Long = -1,
    val redeemingPoints: Boolean = false,
    val userOptsToSeePoints: Boolean = false,
    val customerId: Int = -1,
    val promoCampaignCode: String? = null,
    val isFromRecentSearch: Boolean = false,
    val startingPoint: String?
) : Parcelable {

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // This order must match createFromParcel field for field; adding a field means changing
        // both.
        out.writeInt(airportId)
        out.writeLong(checkIn)
        out.writeLong(checkOut)
        out.writeLong(reservationId)
        out.writeInt(if (redeemingPoints) 1 else 0)
        out.writeInt(if (userOptsToSeePoints) 1 else 0)
        out.writeInt(customerId)
        out.writeString(promoCampaignCode)
        out.writeInt(if (isFromRecentSearch) 1 else 0)
        out.writeString(startingPoint)
    }

    /**
     * Zero flags no special objects, such as file descriptors, in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns -1 when no reservation was given.
     */
    fun getReservationIdValue(): Long {
        return reservationId
    }

    fun getCustomerIdValue(): Int {
        return customerId
    }

    companion object CREATOR : Parcelable.Creator<SelectProductParams> {
        override fun createFromParcel(parcel: Parcel): SelectProductParams {
            // Any nonzero int reads as true; readString may yield null, which promoCampaignCode
            // and startingPoint accept.
            return SelectProductParams(
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SelectProductParams?> {
            return arrayOfNulls(size)
        }
    }
}
