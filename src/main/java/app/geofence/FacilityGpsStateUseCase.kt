package app.geofence

import androidx.lifecycle.LiveData
import app.booking.remote.GpsRepository
import app.repository.LiveDataFetcher

/**
 * Loads GPS data for a facility together with a boolean flag.
 */
class FacilityGpsStateUseCase(
    private val gpsRepo: GpsRepository
) : LiveDataFetcher<Pair<Int, Boolean>, LiveData<*>>() {

    /**
     * Callers must pack the facility ID and flag into one pair because the fetcher takes a single
     * parameter.
     */
    override fun load(parameters: Pair<Int, Boolean>): LiveData<*> =
        loadGpsForFacilityState(parameters)

    protected fun loadGpsForFacilityState(
        parameters: Pair<Int, Boolean>
    ): LiveData<*> {
        // The pair is read in order: first the facility ID, then the flag forwarded to the
        // repository.
        val (facilityId, includeAll) = parameters
        return gpsRepo.getGpsFacility2(facilityId, includeAll)
    }
}
