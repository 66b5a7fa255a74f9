/*
 * Builds the airport list for the search dropdown. nearby returns the cached list when there is
 * one; otherwise it fetches the facilities, keeps the visible ones, makes one Airport per
 * airportId from them, and orders the airports by straight-line distance from the location, or by
 * name without one. A failed fetch gives null, which SearchParkingViewModel treats as an error.
 */
package app.airport2

import android.location.Location
import app.airport3.SearchParkingViewModel
import app.booking.remote.TpsRepository
import app.coupons2.Airport
import app.coupons2.Facility
import app.coupons2.Member
import app.coupons2.ReservationDetails
import app.executors.AppExecutors
import app.util.awaitValue
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.requestbodies.FacilitiesRequestBody
import javax.inject.Inject

/**
 * The airports the search offers: those with visible facilities (POST facilities), nearest to the
 * user first when the location is known, else by name.
 */
class AirportsForSpinnerUseCase @Inject constructor(
    private val appExecutors: AppExecutors,
    private val tpsRepository: TpsRepository,
    private val service: TpsServiceCoreAgent,
) {
    /**
     * The airports already loaded in [initialData] are kept; null when the server gave none. The
     * reservation, member and last used airport decide the preselection, which the search makes.
     */
    suspend fun nearby(
        initialData: SearchParkingViewModel.UiState.InitialData,
        reservation: ReservationDetails?,
        member: Member?,
        lastUsedAirport: Int?,
        location: Location?
    ): List<AirportListItem>? {
        // Only null falls through, so an empty cached list is returned as well.
        initialData.airports?.let { return it }
        val facilities = tpsRepository.createExecutorNetworkResource(appExecutors, {
            service.getFacilities(tpsRepository.authToken(), FacilitiesRequestBody(false, false, false, true, true, false, false))
        }) { it.map(Facility::fromResponse) }.awaitValue().data ?: return null
        // The first facility of each group supplies the airport's name, code and coordinates; for
        // example, facilities 3 and 8 with airportId 5 become one Airport 5 whose facilities are
        // sorted by sortOrder.
        val airports = facilities.filter { it.visible }.groupBy { it.airportId }.map { (id, atAirport) ->
            val first = atAirport.first()
            Airport(id, first.airportName, first.airportCode, first.airportLatitude, first.airportLongitude, false,
                atAirport.sortedBy { it.sortOrder })
        }
        val ordered = if (location == null) {
            airports.sortedBy { it.name }
        } else {
            // distanceBetween writes the distance in metres into the one-element array; an airport
            // 3 km away sorts ahead of one 40 km away.
            airports.sortedBy { airport ->
                FloatArray(1).also { Location.distanceBetween(location.latitude, location.longitude, airport.latitude, airport.longitude, it) }[0]
            }
        }
        return ordered.map { AirportListItem(it.id, it) }
    }
}
