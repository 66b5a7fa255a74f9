/*
 * Holds the inputs of a parking search and carries them through an Android Parcel. writeToParcel
 * flattens the fields, and SearchParametersCreator.createFromParcel rebuilds them. Both must
 * handle the fields in exactly the same order. Booleans travel as the ints 0 or 1. Each nullable
 * Long travels as a presence flag, followed by its value only when present.
 */
package app.airport3

import android.os.Parcel
import android.os.Parcelable

data class SearchParkingParameters(
    val airportId: Int = -1,
    val airport: String? = null,
    val reservationId: Long = -1,
    val arePointsRedeemed: Boolean = false,
    val customerId: Int = -1,
    val promoCampaignCode: String? = null,
    val isUpdatingCheckInAllowed: Boolean = true,
    val isUserOptedToSeePoints: Boolean = false,
    val checkIn: Long? = null,
    val checkOut: Long? = null,
    val parkingId: Long? = null,
    val facilityId: Long? = null,
    val startingPoint: String? = null,
) : Parcelable {

    /** True when the search edits or extends an existing reservation. */
    val hasReservation: Boolean
        get() = reservationId > 0

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0

    /**
     * The write order here is the contract with createFromParcel. Inserting, removing or
     * reordering a field on one side only shifts every later read onto the wrong bytes.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(airportId)
        out.writeString(airport)
        out.writeLong(reservationId)
        out.writeInt(if (arePointsRedeemed) 1 else 0)
        out.writeInt(customerId)
        out.writeString(promoCampaignCode)
        out.writeInt(if (isUpdatingCheckInAllowed) 1 else 0)
        out.writeInt(if (isUserOptedToSeePoints) 1 else 0)
        // A null is written as 0 alone, and a value as 1 followed by the value. For example,
        // checkIn = 5000 becomes 1, 5000. The reader checks the flag before it reads a Long.
        if (checkIn == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(checkIn)
        }
        if (checkOut == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(checkOut)
        }
        if (parkingId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(parkingId)
        }
        if (facilityId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(facilityId)
        }
        // writeString also records a null string, so startingPoint needs no separate flag.
        out.writeString(startingPoint)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchParkingParameters> = SearchParametersCreator()
        /**
         * The named arguments repeat their defaults, so DEFAULT equals SearchParkingParameters().
         */
        val DEFAULT = SearchParkingParameters(
            checkIn = null,
            parkingId = null,
        )
    }

    class SearchParametersCreator : Parcelable.Creator<SearchParkingParameters> {
        /**
         * Each read consumes the next value in write order. Named arguments are evaluated in the
         * order written, which keeps this sequence matched to writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) =
            SearchParkingParameters(
                airportId = parcel.readInt(),
                airport = parcel.readString(),
                reservationId = parcel.readLong(),
                arePointsRedeemed = parcel.readInt() != 0,
                customerId = parcel.readInt(),
                promoCampaignCode = parcel.readString(),
                isUpdatingCheckInAllowed = parcel.readInt() != 0,
                isUserOptedToSeePoints = parcel.readInt() != 0,
                checkIn = if (parcel.readInt() == 0) null else parcel.readLong(),
                checkOut = if (parcel.readInt() == 0) null else parcel.readLong(),
                parkingId = if (parcel.readInt() == 0) null else parcel.readLong(),
                facilityId = if (parcel.readInt() == 0) null else parcel.readLong(),
                startingPoint = parcel.readString()
            )

        override fun newArray(size: Int): Array<SearchParkingParameters?> = arrayOfNulls(size)
    }
}
