/*
 * Loads the member's transactions through TpsRepository on the app's executors and maps each one
 * to the app's Transaction. A request LiveData drives result through switchMap, so every refresh
 * starts a new fetch that replaces the previous one. observe, observeTransactions and awaitValue
 * each start a separate one-off fetch outside that chain.
 */
package transactions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.switchMap
import app.booking.remote.TpsRepository
import app.coupons2.Resource
import app.coupons2.Transaction
import app.executors.AppExecutors
import app.helpers.DateFormatter
import app.util.awaitValue
import app.util.updateValue
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.responses.TransactionsResponse
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

/** A request for the member's parking transactions; [forceFetch] asks the server again. */
data class TransactionsRequest(val forceFetch: Boolean = false)

typealias TransactionsParams = TransactionsRequest

/**
 * The member's parking transactions still open at a facility (POST transactions): [result]
 * follows the latest [refresh]; [observe] loads them once as a stream.
 */
class TransactionsUseCase @Inject constructor(
    private val service: TpsServiceCoreAgent,
    private val tpsRepository: TpsRepository,
    private val appExecutors: AppExecutors
) {
    private val request = MutableLiveData<TransactionsRequest>()

    /**
     * switchMap fetches only while result has an active observer, and fires on every request that
     * is set, even one equal to the last.
     */
    val result: LiveData<Resource<List<Transaction>>> = request.switchMap { fetch() }
    val transactions: LiveData<Resource<List<Transaction>>> get() = result

    /**
     * The property result already compiles to getResult() on the JVM; the JvmName avoids the
     * clash, so Java callers see this function as resultOf().
     */
    @JvmName("resultOf")
    fun getResult() = result

    /** Loads again; [now] sets the request on the calling (main) thread. */
    fun refresh(request: TransactionsRequest, now: Boolean = false) {
        // Setting value directly requires the main thread.
        if (now) this.request.value = request else this.request.updateValue(request)
    }

    fun load(request: TransactionsRequest) = refresh(request)

    fun refreshIntervalMediator(request: TransactionsRequest) = refresh(request)

    /**
     * fetch runs when observe is called, so every collector of the returned flow shares that one
     * request.
     */
    fun observe(params: Unit): Flow<Resource<List<Transaction>>> = fetch().asFlow()

    /** Loads them once, as LiveData (the Fast Exit screen's open stay). */
    fun observeTransactions(): LiveData<Resource<List<Transaction>>> = fetch()

    /** Loads them once and returns the answer. */
    suspend fun awaitValue(request: TransactionsRequest): Resource<List<Transaction>> = fetch().awaitValue()

    private fun fetch(): LiveData<Resource<List<Transaction>>> =
        tpsRepository.createExecutorNetworkResource(appExecutors, {
            service.getTransactions(tpsRepository.authToken())
        }) { response -> response.transactions.map { it.toDomain() } }

    /**
     * A missing valet card or entry time stays null; DateFormatter parses entryDateTime with the
     * pattern given below.
     */
    private fun TransactionsResponse.Transaction.toDomain() = Transaction(
        id = id,
        statusId = status.id,
        customerID = customerID,
        facilityID = facilityID,
        reservationId = reservationID,
        monthlySubscriptionID = monthlySubscriptionID,
        isValetTransaction = isValetTransaction,
        valetCreditCard = valetDefaultCreditCard?.let { Transaction.PaymentState(it.type, it.lastFour) },
        entryDateTime = entryDateTime?.let { DateFormatter.parseMillis(it, "yyyy-MM-dd'T'HH:mm:ss") }
    )
}
