package app.airport2

import androidx.lifecycle.LiveData
import app.booking.remote.FacilityRepository2
import app.coupons2.AirportContent
import app.repository.LiveDataFetcher

/**
 * Loads airport content by the String parameter, passed straight to the repository.
 */
class AirportDetailsLoader(
    private val repository: FacilityRepository2,
    ) : LiveDataFetcher<AirportContent, String>() {

    override fun load(parameters: String): LiveData<AirportContent> {
        return repository.getAirportDetails(parameters)
    }

}
