package app.airport2

import androidx.lifecycle.LiveData
import app.booking.remote.FacilityRepository2
import app.repository.LiveDataFetcher

/**
 * Loads a single facility by id; no fetch flag is passed.
 */
class FacilityIdLoader(
    private val facilityRepo: FacilityRepository2
) : LiveDataFetcher<Int, Facility>() {

    override fun load(params: Int): LiveData<ApiResponse<Facility>> =
        loadFacilityById(params)

    protected fun loadFacilityById(params: Int): LiveData<ApiResponse<Facility>> =
        facilityRepo.getFacilityById(params)
}
