/*
 * Adapts LiveDataFetcher: load hands the Boolean request straight to getFacilitiesCache, and
 * result and airports only alias getResult. The JvmName keeps the getter generated for result from
 * clashing with the inherited getResult on the JVM.
 */
package app.airport2

import androidx.lifecycle.LiveData
import app.booking.remote.FacilityRepository2
import app.coupons2.Airport
import app.coupons2.Resource
import app.repository.LiveDataFetcher
import javax.inject.Inject

/**
 * The airports with their facilities (POST facilities, kept in the local database): [getResult]
 * follows the latest [dispatch], whose flag asks the server again.
 */
class AirportsUseCase @Inject constructor(
    private val facilityRepository: FacilityRepository2
) : LiveDataFetcher<Boolean, Resource<List<Airport>>>() {

    @get:JvmName("resultLiveData")
    val result: LiveData<Resource<List<Airport>>> get() = getResult()

    fun airports(): LiveData<Resource<List<Airport>>> = getResult()

    public override fun load(request: Boolean): LiveData<Resource<List<Airport>>> =
        facilityRepository.getFacilitiesCache(request)
}
