/*
 * Input for NearbyFacilityListItemsTask: location, candidate airports, search radius in miles and
 * any active transaction.
 */
package app.airport4

import android.location.Location
import app.coupons2.Airport
import app.coupons2.Transaction

data class NearbyFacilityListItemsParams(
    val location: Location,
    val airports: List<Airport>,
    val radiusInMiles: Float,
    val activeTransaction: Transaction?
)
