/*
 * Passes a facility id to GpsRepository.getShuttles2 and returns the shuttle list LiveData for
 * that facility, wrapped in Resource, so LiveDataFetcher callers can observe shuttles by id.
 */
package app.geofence

import androidx.lifecycle.LiveData
import app.booking.remote.GpsRepository
import app.coupons2.Shuttle
import app.repository.LiveDataFetcher
import app.coupons2.Resource
import javax.inject.Inject

class GpsStatusUseCase @Inject constructor(private val gpsRepo: GpsRepository) : LiveDataFetcher<Int, Resource<List<Shuttle>>>() {

    override fun load(p: Int): LiveData<Resource<List<Shuttle>>> =
        gpsStatusFor(p)

    protected fun gpsStatusFor(facilityId: Int): LiveData<Resource<List<Shuttle>>> =
        gpsRepo.getShuttles2(facilityId)
}
