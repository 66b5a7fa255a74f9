package app.geofence

import androidx.lifecycle.LiveData
import app.booking.remote.StateRepository
import app.coupons2.Resource
import app.coupons2.State
import app.repository.LiveDataFetcher
import javax.inject.Inject

/**
 * Loads the states (and provinces) a plate can be from. The flag forces a fetch from the server.
 */
class GeoStatusUseCase @Inject constructor(private val geoRepo: StateRepository) : LiveDataFetcher<Boolean, Resource<List<State>>>() {

    override fun load(p: Boolean): LiveData<Resource<List<State>>> =
        geoStatusFor(p)

    protected fun geoStatusFor(showProgress: Boolean) =
        geoRepo.loadStates(showProgress)


}
