package app.geofence

import androidx.lifecycle.LiveData
import app.booking.remote.GpsRepository
import app.coupons2.Shuttle
import app.repository.LiveDataFetcher

/**
 * Loads the shuttle list for a facility id through the repository's LiveData.
 */
class GpsStatusUseCase(private val gpsRepo: GpsRepository) : LiveDataFetcher<Int, List<Shuttle>>() {

    override fun load(p: Int): LiveData<Result<List<Shuttle>?>?> =
        gpsStatusFor(p)

    protected fun gpsStatusFor(facilityId: Int): LiveData<Result<List<Shuttle>?>?> =
        gpsRepo.getShuttles2(facilityId)
}
