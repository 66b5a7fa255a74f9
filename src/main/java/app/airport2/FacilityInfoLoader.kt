package app.airport2

import androidx.lifecycle.LiveData
import app.booking.remote.FacilityRepository2
import app.coupons2.Resource
import app.repository.LiveDataFetcher
import com.selnofen.tpscustomer.vo.FacilityPoints
import javax.inject.Inject

/**
 * Loads a facility's points info; the pair is an id and a flag, handed to the repository as is.
 */
class FacilityInfoLoader @Inject constructor(
    private val facilityRepo:FacilityRepository2
) : LiveDataFetcher<Pair<Int, Boolean>, Resource<FacilityPoints>>() {

    override fun load(params: Pair<Int, Boolean>): LiveData<Resource<FacilityPoints>> =
        loadFacilityInfo(params)

    protected fun loadFacilityInfo(parameters: Pair<Int, Boolean>): LiveData<Resource<FacilityPoints>> =
        facilityRepo.getFacilityPoints(parameters.first, parameters.second)
}
