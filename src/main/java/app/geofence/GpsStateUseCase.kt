/*
 * Loads the full geo-fence list. `load` passes `includeAll` through `loadGpsState` to
 * `getAllGeoFences`, and `observe` exposes the same fetcher through `asFlow` with a force-refresh
 * flag.
 */
package app.geofence

import androidx.lifecycle.LiveData
import app.booking.remote.GpsRepository
import app.repository.LiveDataFetcher
import app.coupons2.GeoFence
import app.coupons2.Resource
import javax.inject.Inject

/**
 * Loads geo-fences through the GPS repository.
 */
class GpsStateUseCase @Inject constructor(
    private val gpsRepo: GpsRepository
) : LiveDataFetcher<Boolean, Resource<List<GeoFence>>>() {

    override fun load(includeAll: Boolean): LiveData<Resource<List<GeoFence>>> =
        loadGpsState(includeAll)

    protected fun loadGpsState(includeAll: Boolean): LiveData<Resource<List<GeoFence>>> =
        gpsRepo.getAllGeoFences(includeAll)

    /** The geo-fences once, as a stream. */
    fun observe(forceRefresh: Boolean) = asFlow(forceRefresh)
}
