/*
 * Makes the price-estimate inputs Parcelable so they can be carried in a Bundle or Intent.
 * writeToParcel writes each field in declaration order, and the nested creator reads them back in
 * that same order. The two sequences must stay aligned whenever a field is added, removed or
 * reordered; otherwise every later value is read into the wrong field.
 */
package app.reservation

import android.os.Parcel
import android.os.Parcelable

data class PriceEstimateParams(
    val checkIn: Long,
    val checkOut: Long,
    val facilityParkingId: Int,
    val customerId: Int,
    val includeReceipt: Boolean,
    val prepaid: Boolean,
    val promoCode: String?,
    val parkingDaysAwarded: String?,
    val service: Int,
    val pointsUsedOnService: Boolean,
    val reservationId: Long,
    val isGuestCheckout: Boolean,
    val aaaNumber: String?,
    val aaaZip: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(checkIn)
        out.writeLong(checkOut)
        out.writeInt(facilityParkingId)
        out.writeInt(customerId)
        // Booleans are stored as ints, 1 for true and 0 for false. The reader treats any nonzero
        // value as true.
        out.writeInt(if (includeReceipt) 1 else 0)
        out.writeInt(if (prepaid) 1 else 0)
        // writeString accepts null, and readString returns it as null, so the nullable strings
        // keep their null state through the parcel.
        out.writeString(promoCode)
        out.writeString(parkingDaysAwarded)
        out.writeInt(service)
        out.writeInt(if (pointsUsedOnService) 1 else 0)
        out.writeLong(reservationId)
        out.writeInt(if (isGuestCheckout) 1 else 0)
        out.writeString(aaaNumber)
        out.writeString(aaaZip)
    }

    class PriceEstimateParamsCreator : Parcelable.Creator<PriceEstimateParams> {

        /**
         * Reads must mirror writeToParcel exactly. For example, the third read is the Int
         * facilityParkingId and the eleventh is the Long reservationId; any mismatch shifts every
         * value after it.
         */
        override fun createFromParcel(parcel: Parcel): PriceEstimateParams =
            PriceEstimateParams(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<PriceEstimateParams?> = arrayOfNulls(size)

    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism looks
         * up by that exact name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PriceEstimateParams> = PriceEstimateParamsCreator()
    }

}
