/*
 * Bundles booking search and reservation options into a Parcelable for passing between Android
 * components: check-in and check-out times, airport, facility and product ids, required-info
 * flags, and points, promo and extension settings. writeToParcel and createFromParcel must agree
 * field by field on order and encoding, because nothing in the parcel names a field. The -1
 * defaults on reservationId, service and customerId are written and read like any other value.
 */
package app.booking

import android.os.Parcel
import android.os.Parcelable
import app.coupons2.UpsellInfo

data class ContactInfoParams(val checkIn: Long, val checkOut: Long, val airportId: Int, val facilityId: Int, val productId: Int, val carInfoRequired: Boolean, val payInfoRequired: Boolean, val isPrepaid: Boolean, val reservationId: Long = -1L, val parkingDaysAwarded: String? = null, val service: Int = -1, val pointsUsedOnService: Boolean = false, val customerId: Int = -1, val upsellInfo: UpsellInfo? = null, val promoCampaignCode: String? = null, val extendReservation: Boolean = false, val phoneInfoRequired: Boolean, val showJoinSpotClub: Boolean, val userOptsToSeePoints: Boolean = false, val airportCode: String = "", val startingPoint: String = "", val useFiserv: Boolean = true, val isFromRecentSearch: Boolean = false) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(checkIn)
        out.writeLong(checkOut)
        out.writeInt(airportId)
        out.writeInt(facilityId)
        out.writeInt(productId)
        // Booleans are encoded as int 1 or 0 throughout, and decoded as true for any nonzero int.
        out.writeInt(if (carInfoRequired) 1 else 0)
        out.writeInt(if (payInfoRequired) 1 else 0)
        out.writeInt(if (isPrepaid) 1 else 0)
        out.writeLong(reservationId)
        // writeString accepts null and readString returns it as null, so the nullable strings
        // round-trip without a marker.
        out.writeString(parkingDaysAwarded)
        out.writeInt(service)
        out.writeInt(if (pointsUsedOnService) 1 else 0)
        out.writeInt(customerId)
        // upsellInfo uses an explicit 0/1 presence marker before its own fields, because it is a
        // nested parcelable rather than a plain string.
        out.writeInt(if (upsellInfo == null) 0 else 1)
        if (upsellInfo != null) {
            upsellInfo.writeToParcel(out, flags)
        }
        out.writeString(promoCampaignCode)
        out.writeInt(if (extendReservation) 1 else 0)
        out.writeInt(if (phoneInfoRequired) 1 else 0)
        out.writeInt(if (showJoinSpotClub) 1 else 0)
        out.writeInt(if (userOptsToSeePoints) 1 else 0)
        // airportCode and startingPoint are non-null properties, so a string is always written
        // here. That is why the reader can assert them with !!.
        out.writeString(airportCode)
        out.writeString(startingPoint)
        out.writeInt(if (useFiserv) 1 else 0)
        out.writeInt(if (isFromRecentSearch) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ContactInfoParams> {
        override fun createFromParcel(parcel: Parcel): ContactInfoParams {
            // The 23 arguments are read positionally in write order. Inserting a field at
            // different positions in the two methods would shift every later read. For example, a
            // Long would then be read where an Int was written, corrupting all values after it.
            return ContactInfoParams(parcel.readLong(), parcel.readLong(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readLong(), parcel.readString(), parcel.readInt(), parcel.readInt() != 0, parcel.readInt(), if (parcel.readInt() == 0) null else UpsellInfo.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ContactInfoParams?> {
            return arrayOfNulls(size)
        }
    }
}
