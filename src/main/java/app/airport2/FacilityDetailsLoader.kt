/*
 * Exposes facility history through the LiveDataFetcher contract: load hands its Int-and-Boolean
 * pair to the repository's getFacilityHistory and returns that LiveData unchanged.
 */
package app.airport2

import androidx.lifecycle.LiveData
import app.booking.remote.FacilityRepository2
import app.repository.LiveDataFetcher
import app.coupons2.Facility
import app.coupons2.Resource
import javax.inject.Inject

class FacilityDetailsLoader @Inject constructor(
    private val facilityRepo: FacilityRepository2
) : LiveDataFetcher<Pair<Int, Boolean>, Resource<Facility>>() {

    override fun load(params: Pair<Int, Boolean>): LiveData<Resource<Facility>> =
        loadFacility(params)

    /**
     * The pair's first item is passed as the first argument and its second item as the second.
     */
    protected fun loadFacility(parameters: Pair<Int, Boolean>): LiveData<Resource<Facility>> =
        facilityRepo.getFacilityHistory(parameters.first, parameters.second)
}
