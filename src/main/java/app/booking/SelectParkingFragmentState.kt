/*
 * Holds the screen state for choosing parking: airport, search times, map and inventory, loading
 * and error flags, points options and an optional reservation.
 */
package app.booking

import airport.ui.AirportInventory
import app.coupons2.ReservationDetails
import com.google.android.gms.maps.model.LatLng

/**
 * Defaults mark unset values: -1 for ids, 0 for times, empty strings and maps, null for optional
 * data; every field is a var, so callers change it in place.
 */
data class SelectParkingFragmentState(
    var airportAbbreviation: String = "",
    var airportId: Int = -1,
    var startingPoint: String = "",
    var checkin: Long = 0,
    var checkout: Long = 0,
    var isFromRecentSearch: Boolean = false,
    var mapShown: Boolean = false,
    var inventory: AirportInventory = AirportInventory(),
    var error: String? = null,
    var loading: Boolean = false,
    var facilityMarkers: Map<*, *> = emptyMap<Any, Any>(),
    var airportLocation: LatLng? = null,
    var payWithPoints: Boolean = false,
    var userOptsToSeePoints: Boolean = false,
    var promoCampaignCode: String? = null,
    var customerId: Int = -1,
    var reservationId: Long = -1L,
    var reservation: ReservationDetails? = null
)
