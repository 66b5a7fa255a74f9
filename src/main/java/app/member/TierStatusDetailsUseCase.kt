/*
 * Loads the tier status into one MediatorLiveData that outlives each request: every refresh builds
 * a new network resource, detaches the previous one and forwards the new one's values.
 */
package app.member

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.booking.remote.TpsRepository
import app.coupons2.Resource
import app.coupons2.TierStatusDetails
import app.executors.AppExecutors
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import javax.inject.Inject

/**
 * The signed-in member's tier status (GET customer/{customerId}/tierStatus), published in
 * [liveData].
 */
class TierStatusDetailsUseCase @Inject constructor(
    private val service: TpsServiceCoreAgent,
    private val tpsRepository: TpsRepository,
    private val appExecutors: AppExecutors
) {
    private val result = MediatorLiveData<Resource<TierStatusDetails>>()
    val liveData: LiveData<Resource<TierStatusDetails>> = result

    private var request: LiveData<Resource<TierStatusDetails>>? = null

    /** Loads the status unless one is loaded and neither [force] nor [reload] asks again. */
    fun refresh(force: Boolean, reload: Boolean = false) {
        // Skips only when the current value is a success; after an error, or with no value yet, it
        // loads.
        if (!force && !reload && result.value?.isSuccess == true) return
        // Read once, so the call and the mapping use the same customer id.
        val customerId = tpsRepository.currentAccountId()
        val source = tpsRepository.createExecutorNetworkResource(appExecutors, {
            service.getTierStatus(tpsRepository.authToken(), customerId)
        }) { TierStatusDetails.fromResponse(customerId, it) }
        // Detaching the old source keeps a slower earlier answer from overwriting a newer one.
        request?.let { result.removeSource(it) }
        request = source
        result.addSource(source) { result.value = it }
    }
}
