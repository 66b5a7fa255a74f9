package app.airport2

import androidx.lifecycle.LiveData
import app.booking.remote.FacilityRepository2
import app.repository.LiveDataFetcher

/**
 * Loads facility details; the pair is an id and a flag, passed through to the repository
 * unchanged.
 */
class FacilityDetailsLoader(
    private val facilityRepo: FacilityRepository2
) : LiveDataFetcher<Pair<Int, Boolean>, FacilityDetails>() {

    override fun load(params: Pair<Int, Boolean>): LiveData<ApiResponse<FacilityDetails>> =
        loadFacility(params)

    protected fun loadFacility(parameters: Pair<Int, Boolean>): LiveData<ApiResponse<FacilityDetails>> =
        facilityRepo.getFacilityDetails(parameters.first, parameters.second)
}
