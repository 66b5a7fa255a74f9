/*
 * Holds a per-day price, its display text and an availability flag, and moves them through a
 * Parcel as a double, a nullable string and an int that is nonzero for true.
 */
package airport.ui

import android.os.Parcel
import android.os.Parcelable

data class ParkingTypePriceInfo(
    val pricePerDay: Double,
    val pricePerDayText: String?,
    val isAvailable: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeDouble(pricePerDay)
            writeString(pricePerDayText)
            writeInt(if (isAvailable) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParkingTypePriceInfo> = ParkingTypePriceInfoCreator()
    }

    class ParkingTypePriceInfoCreator : Parcelable.Creator<ParkingTypePriceInfo> {
        /**
         * Reads must follow writeToParcel's order. ParkingTypeInfo also calls this directly, so it
         * takes exactly three values from the shared parcel position.
         */
        override fun createFromParcel(source: Parcel): ParkingTypePriceInfo {
            return ParkingTypePriceInfo(
                pricePerDay = source.readDouble(),
                pricePerDayText = source.readString(),
                isAvailable = source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ParkingTypePriceInfo?> = arrayOfNulls(size)
    }
}
