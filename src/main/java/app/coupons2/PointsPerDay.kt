/*
 * Holds a day's title, date, number and required points. The class implements Parcelable by hand
 * so it can be placed in Android parcels.
 */
package app.coupons2

import android.os.Parcel
import android.os.Parcelable

data class PointsPerDay(val dayTitle: String, val date: String, val dayNumber: Int, val pointsRequired: Int) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes two strings and then two ints; createFromParcel must read them back in this same
     * order.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(dayTitle)
        out.writeString(date)
        out.writeInt(dayNumber)
        out.writeInt(pointsRequired)
    }

    class ParcelCreator : Parcelable.Creator<PointsPerDay> {
        override fun createFromParcel(parcel: Parcel): PointsPerDay {
            // The non-null asserts throw if the parcel holds null where a string is expected.
            return PointsPerDay(parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<PointsPerDay?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which is the name Android looks up to unparcel this
         * class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PointsPerDay> = ParcelCreator()
    }
}
