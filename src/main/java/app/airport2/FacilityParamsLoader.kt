package app.airport2

import androidx.lifecycle.LiveData
import app.booking.remote.FacilityRepository2
import app.repository.LiveDataFetcher

class FacilityParamsLoader(
    private val facilityRepo:FacilityRepository2
) : LiveDataFetcher<FacilityParamsLoader.Params, Facility>() {

    override fun load(params: Params): LiveData<ApiResponse<Facility>> =
        loadWithParams(params)

    protected fun loadWithParams(parameters: Params): LiveData<ApiResponse<Facility>> =
        facilityRepo.getFacilityWithParams(parameters.id, parameters.forceFetch)

    /**
     * forceFetch defaults to true, so callers that only give an id always request a forced fetch.
     */
    data class Params(
        val id:Int,
        val forceFetch: Boolean = true
    )
}
