/*
 * Loads the facilities list with the first request flag set and maps each response to Facility.
 * The last LiveData built is kept in loaded, and a request of false reuses it only when it already
 * holds a success; any other request builds and keeps a new network resource.
 */
package app.airport2

import androidx.lifecycle.LiveData
import app.booking.remote.TpsRepository
import app.coupons2.Facility
import app.coupons2.Resource
import app.executors.AppExecutors
import app.repository.LiveDataFetcher
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.requestbodies.FacilitiesRequestBody
import javax.inject.Inject

/**
 * The facilities members pick as their preferred ones (POST facilities with preferredLocationsOnly).
 * A request says whether to ask the server again ([executeRequest]) or reuse the list loaded before.
 */
class PreferredFacilitiesUseCase @Inject constructor(
    private val service: TpsServiceCoreAgent,
    private val tpsRepository: TpsRepository,
    private val appExecutors: AppExecutors
) : LiveDataFetcher<Boolean, Resource<List<Facility>>>() {

    private var loaded: LiveData<Resource<List<Facility>>>? = null

    override fun load(executeRequest: Boolean): LiveData<Resource<List<Facility>>> {
        // For example, load(false) after a successful load returns the same LiveData with no new
        // call, load(false) while it is still loading or has failed starts another, and load(true)
        // always does.
        loaded?.takeIf { !executeRequest && it.value?.isSuccess == true }?.let { return it }
        return tpsRepository.createExecutorNetworkResource(appExecutors, {
            service.getFacilities(
                tpsRepository.authToken(),
                FacilitiesRequestBody(true, false, false, false, false, false, false)
            )
        }) { list -> list.map { Facility.fromResponse(it) } }.also { loaded = it }
    }
}
