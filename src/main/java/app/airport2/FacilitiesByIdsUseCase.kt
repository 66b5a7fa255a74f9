/*
 * A LiveDataFetcher keyed by the id list; load always passes false as the repository's second
 * argument, so every request uses that same setting.
 */
package app.airport2

import androidx.lifecycle.LiveData
import app.booking.remote.FacilityRepository2
import app.coupons2.Facility
import app.coupons2.Resource
import app.repository.LiveDataFetcher
import javax.inject.Inject

/** The facilities with the given ids (those of the upcoming reservations), kept or fetched. */
class FacilitiesByIdsUseCase @Inject constructor(private val facilityRepository: FacilityRepository2) :
    LiveDataFetcher<List<Int>, Resource<List<Facility>>>() {

    override fun load(request: List<Int>): LiveData<Resource<List<Facility>>> =
        facilityRepository.getFacilitiesByIds(request, false)
}
