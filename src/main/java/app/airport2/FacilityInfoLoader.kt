package app.airport2

import androidx.lifecycle.LiveData
import app.booking.remote.FacilityRepository2
import app.repository.LiveDataFetcher

/**
 * Loads facility info; the pair is an id and a flag, handed to the repository as is.
 */
class FacilityInfoLoader(
    private val facilityRepo:FacilityRepository2
) : LiveDataFetcher<Pair<Int, Boolean>, Facility>() {

    override fun load(params: Pair<Int, Boolean>): LiveData<ApiResponse<Facility>> =
        loadFacilityInfo(params)

    protected fun loadFacilityInfo(parameters: Pair<Int, Boolean>): LiveData<ApiResponse<Facility>> =
        facilityRepo.getFacilityInfo(parameters.first, parameters.second)
}
