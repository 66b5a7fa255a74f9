/*
 * Carries a banner's URL and title across Android Parcels: writeToParcel writes the two strings in
 * order, and the companion CREATOR reads them back in that same order to rebuild the object.
 */
package airport.ui

import android.os.Parcel
import android.os.Parcelable

data class BannerImage(
    val url: String,
    val title: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(url)
            writeString(title)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BannerImage> = BannerImageCreator()
    }

    class BannerImageCreator : Parcelable.Creator<BannerImage> {
        override fun createFromParcel(source: Parcel): BannerImage {
            // Both fields are non-null, so a null read at either position throws
            // NullPointerException.
            return BannerImage(
                url = source.readString()!!,
                title = source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BannerImage?> = arrayOfNulls(size)
    }
}
