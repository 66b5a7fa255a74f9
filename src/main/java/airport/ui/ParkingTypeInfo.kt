/*
 * Flattens one parking option into an Android Parcel and rebuilds it, along with its two price
 * blocks and its list of point entries. writeToParcel and ParkingTypeInfoCreator.createFromParcel
 * must visit the fields in exactly the same order, because a Parcel holds no field names. Nested
 * ParkingTypePriceInfo and PointInfo values are written inline through their own writeToParcel and
 * read back through their CREATORs on the same parcel.
 */
package airport.ui

import android.os.Parcel
import android.os.Parcelable

data class ParkingTypeInfo(
    val id: Int,
    val iconUrl: String?,
    val name: String,
    val description: String?,
    val additionalInfo: String?,
    val tags: List<String>?,
    val payNowInfo: ParkingTypePriceInfo,
    val payLaterInfo: ParkingTypePriceInfo,
    val textUnderPrice: String?,
    val totalPointsRequired: Int,
    val alertBanner: String?,
    val carWashAvailable: Boolean,
    val evChargingAvailable: Boolean,
    val quickRebook: Boolean,
    val isAvailable: Boolean,
    val errorMessage: String?,
    val hasAnyFacilityServices: Boolean,
    val pointsRequired: List<PointInfo>,
    val carInfoRequired: Boolean,
    val mobilePhoneRequired: Boolean,
    val showPremiumUpgradeMarker: Boolean,
    val platinumUpgradeNotAvailableMessage: String?,
    val useFiserv: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(id)
            writeString(iconUrl)
            writeString(name)
            writeString(description)
            writeString(additionalInfo)
            // writeStringList marks a null list separately, and createStringArrayList turns that
            // mark back into null, so a missing tags list stays null rather than becoming empty.
            writeStringList(tags)
            // Price blocks are written inline with no marker, so payNowInfo must stay first and
            // payLaterInfo second to match the reader.
            payNowInfo.writeToParcel(dest, flags)
            payLaterInfo.writeToParcel(dest, flags)
            writeString(textUnderPrice)
            writeInt(totalPointsRequired)
            writeString(alertBanner)
            // Booleans are written as 1 or 0; the reader treats any nonzero int as true.
            writeInt(if (carWashAvailable) 1 else 0)
            writeInt(if (evChargingAvailable) 1 else 0)
            writeInt(if (quickRebook) 1 else 0)
            writeInt(if (isAvailable) 1 else 0)
            writeString(errorMessage)
            writeInt(if (hasAnyFacilityServices) 1 else 0)
            writeInt(pointsRequired.size)
            pointsRequired.forEach { it.writeToParcel(dest, flags) }
            writeInt(if (carInfoRequired) 1 else 0)
            writeInt(if (mobilePhoneRequired) 1 else 0)
            writeInt(if (showPremiumUpgradeMarker) 1 else 0)
            writeString(platinumUpgradeNotAvailableMessage)
            writeInt(if (useFiserv) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParkingTypeInfo> = ParkingTypeInfoCreator()
    }

    class ParkingTypeInfoCreator : Parcelable.Creator<ParkingTypeInfo> {
        override fun createFromParcel(source: Parcel): ParkingTypeInfo {
            // name is the only string here read with !!, so a null at that position throws
            // NullPointerException instead of building an object.
            return ParkingTypeInfo(
                id = source.readInt(),
                iconUrl = source.readString(),
                name = source.readString()!!,
                description = source.readString(),
                additionalInfo = source.readString(),
                tags = source.createStringArrayList(),
                payNowInfo = ParkingTypePriceInfo.CREATOR.createFromParcel(source),
                payLaterInfo = ParkingTypePriceInfo.CREATOR.createFromParcel(source),
                textUnderPrice = source.readString(),
                totalPointsRequired = source.readInt(),
                alertBanner = source.readString(),
                carWashAvailable = source.readInt() != 0,
                evChargingAvailable = source.readInt() != 0,
                quickRebook = source.readInt() != 0,
                isAvailable = source.readInt() != 0,
                errorMessage = source.readString(),
                hasAnyFacilityServices = source.readInt() != 0,
                // The list is written as its size followed by its items
                pointsRequired = source.readInt().let { count ->
                    ArrayList<PointInfo>(count).apply {
                        // With a count of 0 the loop is skipped and the list is empty. With a
                        // count of 3, exactly three PointInfo records are consumed before
                        // carInfoRequired is read.
                        repeat(count) {
                            add(PointInfo.CREATOR.createFromParcel(source))
                        }
                    }
                },
                carInfoRequired = source.readInt() != 0,
                mobilePhoneRequired = source.readInt() != 0,
                showPremiumUpgradeMarker = source.readInt() != 0,
                platinumUpgradeNotAvailableMessage = source.readString(),
                useFiserv = source.readInt() != 0
            )
        }

        /**
         * Required by Parcelable.Creator for building arrays of this type; every slot starts null.
         */
        override fun newArray(size: Int): Array<ParkingTypeInfo?> = arrayOfNulls(size)
    }

}
