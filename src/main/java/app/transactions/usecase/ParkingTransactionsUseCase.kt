/*
 * Loads the parking history from the core service whenever a query is dispatched and exposes it as
 * a LiveData resource. The request is made for the repository's current account with its auth
 * token. The query's card number is only stamped onto each converted transaction.
 */
package app.transactions.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.booking.remote.TpsRepository
import app.coupons2.ParkingTransaction
import app.coupons2.Resource
import app.executors.AppExecutors
import app.util.updateValue
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import javax.inject.Inject

/** The parking history of the member whose card is [cardNumber]; [force] asks the server again. */
data class SearchQuery(val cardNumber: String, val force: Boolean)

/**
 * The signed-in member's parking history (GET customer/{customerId}/transactionHistory):
 * [result] follows the latest [dispatch].
 */
class ParkingTransactionsUseCase @Inject constructor(
    private val service: TpsServiceCoreAgent,
    private val tpsRepository: TpsRepository,
    private val appExecutors: AppExecutors
) {
    private val request = MutableLiveData<SearchQuery>()

    /**
     * switchMap runs its block again for each query that request emits, building a new network
     * resource and dropping the previous one, so result follows only the latest query.
     */
    val result: LiveData<Resource<List<ParkingTransaction>?>> = request.switchMap { query ->
        tpsRepository.createExecutorNetworkResource(appExecutors, {
            service.getTransactionHistory(tpsRepository.authToken(), tpsRepository.currentAccountId())
        }) { list -> list.map { ParkingTransaction.fromResponse(query.cardNumber, it) } }
    }

    /** Loads the history; [refresh] loads again even for the same query. */
    fun dispatch(query: SearchQuery, refresh: Boolean = false) {
        if (refresh) request.value = query else request.updateValue(query)
    }
}
