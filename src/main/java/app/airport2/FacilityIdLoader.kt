/*
 * Exposes on-call info through LiveDataFetcher, keyed by a single Int that load forwards to the
 * repository's getOnCallInfo2, returning that LiveData without change.
 */
package app.airport2

import androidx.lifecycle.LiveData
import app.booking.remote.FacilityRepository2
import app.repository.LiveDataFetcher
import app.coupons2.OnCallInfo
import app.coupons2.Resource
import javax.inject.Inject

class FacilityIdLoader @Inject constructor(
    private val facilityRepo: FacilityRepository2
) : LiveDataFetcher<Int, Resource<OnCallInfo>>() {

    override fun load(params: Int): LiveData<Resource<OnCallInfo>> =
        loadFacilityById(params)

    protected fun loadFacilityById(params: Int): LiveData<Resource<OnCallInfo>> =
        facilityRepo.getOnCallInfo2(params)
}
