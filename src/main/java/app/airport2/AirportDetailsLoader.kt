/*
 * Adapts the facility repository to the LiveData fetcher contract: load passes its string
 * parameter straight to getAirportContent2 and returns that LiveData of Resource-wrapped airport
 * content unchanged.
 */
package app.airport2

import androidx.lifecycle.LiveData
import app.booking.remote.FacilityRepository2
import app.coupons2.AirportContent
import app.coupons2.Resource
import app.repository.LiveDataFetcher
import javax.inject.Inject

class AirportDetailsLoader @Inject constructor(
    private val repository: FacilityRepository2,
    ) : LiveDataFetcher<String, Resource<AirportContent>>() {

    override fun load(parameters: String): LiveData<Resource<AirportContent>> {
        return repository.getAirportContent2(parameters)
    }

}
