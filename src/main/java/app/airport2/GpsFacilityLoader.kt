/*
 * Exposes pick-up areas through LiveDataFetcher over GpsRepository. load sends the pair's Int as
 * the first argument and its Boolean as the second to getPickUpAreas, and returns that LiveData
 * unchanged.
 */
package app.airport2

import androidx.lifecycle.LiveData
import app.booking.remote.GpsRepository
import app.repository.LiveDataFetcher
import app.coupons2.Resource
import com.selnofen.tpscustomer.vo.FacilityPickUpAreas
import javax.inject.Inject

class GpsFacilityLoader @Inject constructor(
    private val gpsRepo:GpsRepository
) : LiveDataFetcher<Pair<Int, Boolean>, Resource<FacilityPickUpAreas>>() {

    override fun load(params: Pair<Int, Boolean>): LiveData<Resource<FacilityPickUpAreas>> =
        loadFacility(params)

    protected fun loadFacility(parameters: Pair<Int, Boolean>): LiveData<Resource<FacilityPickUpAreas>> =
        gpsRepo.getPickUpAreas(parameters.first, parameters.second)
}
