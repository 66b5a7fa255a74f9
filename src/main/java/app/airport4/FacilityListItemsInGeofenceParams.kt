package app.airport4

import android.location.Location
import app.coupons2.Facility
import app.coupons2.GeoFence
import app.coupons2.Transaction

/**
 * Inputs for building the geofence-filtered facility list; a null activeTransaction means no
 * facility is shown as active.
 */
data class FacilityListItemsInGeofenceParams(
    val location: Location,
    val geofences: List<GeoFence>,
    val facilities: List<Facility>,
    val activeTransaction: Transaction?
)
