/*
 * Picks the bottom banner for the home screen from the customer's trip data and location. The
 * facility id comes from the first transaction, else the first reservation, else the member's
 * favourite location. That facility's banner is returned only if its own isActiveNow check passes,
 * given whether the user is inside one of that facility's geofences.
 */
package app.banner

import android.location.Location
import app.coupons2.Facility
import app.coupons2.GeoFence
import app.coupons2.Member
import app.coupons2.Reservation
import app.coupons2.Transaction
import app.helpers.LocationGateway
import javax.inject.Inject

/**
 * The banner at the bottom of home: the one of the facility the customer's trip is at (an open
 * stay first, then the closest reservation, then the favourite location), while the banner's own
 * time window says it is active. Being inside that facility's geofence counts as being there.
 */
class FetchBottomBannerUseCase @Inject constructor() {

    fun fetchBanner(
        reservations: List<Reservation>?,
        transactions: List<Transaction>?,
        member: Member?,
        facilities: List<Facility>?,
        geoFences: List<GeoFence>?,
        userLocation: Location?,
    ): Facility.BottomBanner? {
        // A null list and an empty list both fall through to the next source.
        val facilityId = transactions?.firstOrNull()?.facilityID
            ?: reservations?.firstOrNull()?.facilityID
            ?: member?.favoriteLocationId
        // With no facility list, or no facility with that id, there is no banner at all.
        val facility = facilities?.find { it.id == facilityId } ?: return null
        // With no location this is false outright, and no geofence is checked.
        val atFacility = userLocation != null && geoFences.orEmpty().any {
            it.facilityId == facility.id && LocationGateway.isInsideGeoFence(userLocation, it)
        }
        return facility.bottomBanner?.takeIf { it.isActiveNow(atFacility) }
    }

    operator fun invoke(
        reservations: List<Reservation>?,
        transactions: List<Transaction>?,
        member: Member?,
        facilities: List<Facility>?,
        geoFences: List<GeoFence>?,
        userLocation: Location?,
    ) = fetchBanner(reservations, transactions, member, facilities, geoFences, userLocation)
}
