package app.geofence

import androidx.lifecycle.LiveData
import app.booking.remote.GpsRepository
import app.repository.LiveDataFetcher

/**
 * Loads geo-fences through the GPS repository.
 */
class GpsStateUseCase(
    private val gpsRepo: GpsRepository
) : LiveDataFetcher<Boolean, LiveData<*>>() {

    /**
     * The flag is passed unchanged to the repository's geo-fence query, so its meaning is set
     * there.
     */
    override fun load(includeAll: Boolean): LiveData<*> =
        loadGpsState(includeAll)

    protected fun loadGpsState(includeAll: Boolean): LiveData<*> =
        gpsRepo.getAllGeoFences(includeAll)
}
