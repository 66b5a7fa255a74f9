/*
 * Links and unlinks the customer's expense-reporting providers and caches their state through
 * ReservationDao, keyed by customer id. Connecting and listing both store the server response via
 * ExpenseProviders.fromResponse and read it back from the dao. Disconnecting is a suspending
 * one-shot call. The per-customer expenseProviders rate limiter gates listing and is reset on
 * disconnect.
 */
package app.booking.remote

import app.coupons2.ExpenseProvider
import app.coupons2.ExpenseProviders
import app.executors.AppExecutors
import app.util.RateLimiters
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.requestbodies.ExpenseProviderRequest
import com.selnofen.tpscustomer.api.responses.ExpenseProvidersResponse
import com.selnofen.tpscustomer.db.ReservationDao
import app.util.await
import javax.inject.Inject

internal class ExpenseProviderRepository @Inject constructor(
        private val appExecutors: AppExecutors,
        private val tpsRepo: TpsRepository,
        private val rateLimiters: RateLimiters,
        private val tpsService: TpsServiceCoreAgent,
        private val dao: ReservationDao
) {

    private fun loadToken() = tpsRepo.getToken()

    private fun loadCustomerId() = tpsRepo.getCustomerId()

    /**
     * The when has no else branch, so a new ExpenseProvider constant must get its service name
     * here before the code compiles; the name is sent in the connect and disconnect requests.
     */
    private fun ExpenseProvider.toProviderName(): String {
        return when (this) {
            ExpenseProvider.EMBURSE -> "Certify"
            ExpenseProvider.CHROME_RIVER -> "Chromeriver"
            ExpenseProvider.CONCUR -> "Concur"
            ExpenseProvider.EXPENSIFY -> "Expensify"
        }
    }

    fun connectProvider(email: String, provider: ExpenseProvider) = networkBoundResource<ExpenseProvidersResponse, ExpenseProviders>(
            ioExecutor = appExecutors,
            dataSource = tpsRepo,
            onResult = { item -> dao.insert(ExpenseProviders.fromResponse(item)) },
            loadFromDb = { dao.getReservation(loadCustomerId()) },
            createCall = {
                tpsService.connectExpenseProvider(
                        loadToken(),
                        ExpenseProviderRequest(loadCustomerId(), email),
                        provider.toProviderName()
                )
            }
    )

    /**
     * The mapper discards the response and only resets the limiter. await suspends until the
     * resource finishes, and nothing is written to the cache here.
     */
    suspend fun disconnectProvider(provider: ExpenseProvider) = executorNetworkResource(
            dataSource = tpsRepo,
            mapper = { response -> rateLimiters.expenseProviders().reset(loadCustomerId()) },
            fetch = { tpsService.disconnectExpenseProvider(loadToken(), loadCustomerId(), provider.toProviderName()) }
    ).await()

    /**
     * The cache holds a single object, so only null, not emptiness, forces a fetch. force resets
     * the limiter before it is queried.
     */
    fun getExpenseProviders(force: Boolean) = networkBoundResource<ExpenseProvidersResponse, ExpenseProviders>(
            ioExecutor = appExecutors,
            dataSource = tpsRepo,
            onResult = { item -> dao.insert(ExpenseProviders.fromResponse(item)) },
            shouldFetch = { cached ->
                val limiter = rateLimiters.expenseProviders()
                val customerId = loadCustomerId()
                if (force) limiter.reset(customerId)
                limiter.shouldFetch(customerId) || cached == null
            },
            loadFromDb = { dao.getReservation(loadCustomerId()) },
            createCall = { tpsService.getExpenseProviders(loadToken(), loadCustomerId()) }
    )
}
