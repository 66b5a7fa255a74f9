package app.geofence

import androidx.lifecycle.LiveData
import app.booking.remote.GpsRepository
import app.repository.LiveDataFetcher

/**
 * Loads GPS data for a facility.
 */
class FacilityGpsUseCase(
    private val gpsRepo: GpsRepository
) : LiveDataFetcher<Int, LiveData<*>>() {

    /**
     * Hands the facility ID straight to the repository; the result type is left as whatever the
     * repository returns.
     */
    override fun load(facilityId: Int): LiveData<*> =
        loadGpsForFacility(facilityId)

    protected fun loadGpsForFacility(facilityId: Int): LiveData<*> =
        gpsRepo.getFacilityGps(facilityId)
}
