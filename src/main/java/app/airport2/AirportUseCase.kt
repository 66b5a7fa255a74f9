/*
 * Two ways to load one airport with its facilities. dispatch pushes an (airportId, force) pair
 * into request, and switchMap moves result onto the repository's LiveData for that pair, dropping
 * the previous source; airport, airports, getLiveData, select and refreshIntervalMediator only
 * alias these. invoke bypasses request and suspends until the repository's LiveData yields a
 * value, so it never changes result.
 */
package app.airport2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.booking.remote.FacilityRepository2
import app.coupons2.Airport
import app.coupons2.Resource
import app.util.awaitValue
import app.util.updateValue
import javax.inject.Inject

/**
 * One airport with its facilities (POST facilities, kept in the local database): [result] follows
 * the airport of the latest [dispatch]; [invoke] loads one once.
 */
class AirportUseCase @Inject constructor(private val facilityRepository: FacilityRepository2) {
    private val request = MutableLiveData<Pair<Int, Boolean>>()

    val result: LiveData<Resource<Airport>> =
        request.switchMap { (airportId, force) -> facilityRepository.getFacilitiesByAirport(airportId, force) }
    val airport: LiveData<Resource<Airport>> get() = result
    val airports: LiveData<Resource<Airport>> get() = result

    fun getLiveData() = result

    /** Loads the airport [airportId]; [force] asks the server again. */
    fun dispatch(airportId: Int, force: Boolean = false) = request.updateValue(airportId to force)

    fun select(airportId: Int) = dispatch(airportId)

    fun refreshIntervalMediator(airportId: Int) = dispatch(airportId)

    suspend operator fun invoke(airportId: Int, force: Boolean = false): Resource<Airport> =
        facilityRepository.getFacilitiesByAirport(airportId, force).awaitValue()
}
