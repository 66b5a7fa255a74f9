/*
 * Fetches a facility through the repository's getFacility as a LiveDataFetcher. Its Params value
 * carries the id and whether to force a fetch.
 */
package app.airport2

import androidx.lifecycle.LiveData
import app.booking.remote.FacilityRepository2
import app.coupons2.Facility
import app.coupons2.Resource
import app.repository.LiveDataFetcher
import javax.inject.Inject

class FacilityParamsLoader @Inject constructor(
    private val facilityRepo:FacilityRepository2
) : LiveDataFetcher<FacilityParamsLoader.Params, Resource<Facility>>() {

    override fun load(params: Params): LiveData<Resource<Facility>> =
        loadWithParams(params)

    protected fun loadWithParams(parameters: Params): LiveData<Resource<Facility>> =
        facilityRepo.getFacility(parameters.id, parameters.forceFetch)

    /**
     * forceFetch defaults to true, so Params(id) alone asks for a forced fetch.
     */
    data class Params(
        val id:Int,
        val forceFetch: Boolean = true
    )
}
