/*
 * Moves one reservation upgrade between Android components by writing its four fields to a Parcel
 * and reading them back in the same order.
 */
package app.coupons2

import android.os.Parcel
import android.os.Parcelable

/** An upgrade offered for a reservation: the product, how many and at what price. */
data class UpsellInfo(
    val reservationId: Long,
    val upsellId: Int,
    val quantity: Int,
    val price: Double
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order (Long, Int, Int, Double) must match the reads in createFromParcel, or the
     * fields come back mixed up.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(reservationId)
        out.writeInt(upsellId)
        out.writeInt(quantity)
        out.writeDouble(price)
    }

    /**
     * The companion must be named CREATOR so Android can find it when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<UpsellInfo> {
        /**
         * Kotlin evaluates the arguments left to right, so the reads happen in writeToParcel's
         * order.
         */
        override fun createFromParcel(parcel: Parcel) =
            UpsellInfo(parcel.readLong(), parcel.readInt(), parcel.readInt(), parcel.readDouble())

        override fun newArray(size: Int): Array<UpsellInfo?> = arrayOfNulls(size)
    }
}
