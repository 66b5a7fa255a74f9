/*
 * Fetches GPS data for one facility. `load` passes the (facility ID, flag) pair to
 * `loadGpsForFacilityState`, which returns the repository's `LiveData` unchanged.
 */
package app.geofence

import androidx.lifecycle.LiveData
import app.booking.remote.GpsRepository
import app.repository.LiveDataFetcher
import app.coupons2.GpsFacility
import app.coupons2.Resource
import javax.inject.Inject

/**
 * Loads GPS data for a facility together with a boolean flag.
 */
class FacilityGpsStateUseCase @Inject constructor(
    private val gpsRepo: GpsRepository
) : LiveDataFetcher<Pair<Int, Boolean>, Resource<GpsFacility>>() {

    override fun load(parameters: Pair<Int, Boolean>): LiveData<Resource<GpsFacility>> =
        loadGpsForFacilityState(parameters)

    protected fun loadGpsForFacilityState(
        parameters: Pair<Int, Boolean>
    ): LiveData<Resource<GpsFacility>> {
        // The first element is the facility ID, and the second is passed on as `includeAll`.
        val (facilityId, includeAll) = parameters
        return gpsRepo.getGpsFacility2(facilityId, includeAll)
    }
}
