/*
 * Fetches one facility's geo-fence. `load` delegates to `loadGpsForFacility`, which returns the
 * repository's `LiveData` for that ID with no mapping here.
 */
package app.geofence

import androidx.lifecycle.LiveData
import app.booking.remote.GpsRepository
import app.repository.LiveDataFetcher
import app.coupons2.GeoFence
import app.coupons2.Resource
import javax.inject.Inject

/**
 * Loads GPS data for a facility.
 */
class FacilityGpsUseCase @Inject constructor(
    private val gpsRepo: GpsRepository
) : LiveDataFetcher<Int, Resource<GeoFence>>() {

    override fun load(facilityId: Int): LiveData<Resource<GeoFence>> =
        loadGpsForFacility(facilityId)

    protected fun loadGpsForFacility(facilityId: Int): LiveData<Resource<GeoFence>> =
        gpsRepo.getGeoFences2(facilityId)
}
