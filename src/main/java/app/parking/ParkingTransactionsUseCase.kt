/*
 * Loads the transaction history into one MediatorLiveData. Each refresh always calls again and
 * replaces the previous request's source, so only the latest request feeds liveData.
 */
package app.parking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.booking.remote.TpsRepository
import app.coupons2.ParkingTransaction
import app.coupons2.Resource
import app.executors.AppExecutors
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import javax.inject.Inject

/**
 * The signed-in member's parking transactions (GET customer/{customerId}/transactionHistory),
 * published in [liveData].
 */
class ParkingTransactionsUseCase @Inject constructor(
    private val service: TpsServiceCoreAgent,
    private val tpsRepository: TpsRepository,
    private val appExecutors: AppExecutors
) {
    private val result = MediatorLiveData<Resource<List<ParkingTransaction>>>()
    val liveData: LiveData<Resource<List<ParkingTransaction>>> = result

    private var request: LiveData<Resource<List<ParkingTransaction>>>? = null

    fun refresh(params: ParkingTransactionsParams) {
        val source = tpsRepository.createExecutorNetworkResource(appExecutors, {
            // The customer is the current account at call time; params only supplies the card
            // number copied into each mapped transaction.
            service.getTransactionHistory(tpsRepository.authToken(), tpsRepository.currentAccountId())
        }) { list -> list.map { ParkingTransaction.fromResponse(params.customerCardNumber, it) } }
        // The old source is detached first, so an earlier, slower answer cannot overwrite this
        // one.
        request?.let { result.removeSource(it) }
        request = source
        result.addSource(source) { result.value = it }
    }
}
