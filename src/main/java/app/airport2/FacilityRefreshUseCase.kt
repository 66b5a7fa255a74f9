package app.airport2

import app.booking.remote.FacilityRepository2
import javax.inject.Inject

class FacilityRefreshUseCase @Inject constructor(
    private val repo:FacilityRepository2
){
    /**
     * The id of the airport the customer last booked at, or null when the server has none.
     */
    suspend fun refreshFacilities(): Int? {
        return repo.getLastUsedAirport()
    }
}
