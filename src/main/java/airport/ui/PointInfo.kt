/*
 * Parcelable by hand: writeToParcel writes the Int then the Double, and CREATOR reads them back in
 * that order, so both sides must change together or the values come back wrong. @JvmField exposes
 * CREATOR as the static field Android looks up.
 */
package airport.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * The points that pay for a stay of [numberOfDays] days of a parking type.
 */
data class PointInfo(
    val numberOfDays: Int,
    val points: Double
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(numberOfDays)
        dest.writeDouble(points)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PointInfo> = object : Parcelable.Creator<PointInfo> {
            override fun createFromParcel(source: Parcel) = PointInfo(source.readInt(), source.readDouble())

            override fun newArray(size: Int): Array<PointInfo?> = arrayOfNulls(size)
        }
    }
}
