package app.geofence

import androidx.lifecycle.LiveData
import app.booking.remote.StateRepository
import app.repository.LiveDataFetcher

/**
 * Loads the geofence state. The boolean flag only decides whether progress is shown.
 */
class GeoStatusUseCase(private val geoRepo: StateRepository) : LiveDataFetcher<Boolean, Geofence>() {

    override fun load(p: Boolean): LiveData<Result<Geofence?>?> =
        geoStatusFor(p)

    protected fun geoStatusFor(showProgress: Boolean) =
        geoRepo.loadStates(showProgress)


}
