package app.airport2

import androidx.lifecycle.LiveData
import app.booking.remote.GpsRepository
import app.repository.LiveDataFetcher

/**
 * Loads pick-up areas; the pair is an id and a flag, passed unchanged to the repository.
 */
class GpsFacilityLoader(
    private val gpsRepo:GpsRepository
) : LiveDataFetcher<Pair<Int, Boolean>, PickUpAreas>() {

    override fun load(params: Pair<Int, Boolean>): LiveData<ApiResponse<PickUpAreas>> =
        loadFacility(params)

    protected fun loadFacility(parameters: Pair<Int, Boolean>): LiveData<ApiResponse<PickUpAreas>> =
        gpsRepo.getPickUpAreas(parameters.first, parameters.second)
}
