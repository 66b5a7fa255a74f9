/*
 * Adds, lists and deletes the current user's saved payment cards, sets which card is the default,
 * and starts card payment sessions. Most methods give createBoundResource three lambdas:
 * createCall sends the request through tpsServiceCoreAgent, saveCallResult writes the reply
 * through the card dao, and loadFromDb exposes the stored rows as LiveData. The user and account
 * ids are read from tpsRepo each time they are used, not when the class is built. After each add
 * or delete, the card limiter is reset for the current account so the next card list load can
 * reach the server again.
 */
package app.booking.remote

import androidx.lifecycle.LiveData
import app.coupons2.CreditCard
import app.coupons2.PaymentConfig as FiservSession
import app.executors.AppExecutors
import app.helpers.CreditCardValidator
import com.selnofen.tpscustomer.api.responses.EmptyResponse as CallbackResult
import app.util.RateLimiters
import app.util.RetrofitRepoDelegate
import app.coupons2.Resource
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.requestbodies.FiservCreateSessionRequestBody
import com.selnofen.tpscustomer.api.requestbodies.TokenizedCreditCardFiserv
import com.selnofen.tpscustomer.api.requestbodies.TokenizedCreditCardPayeezy
import com.selnofen.tpscustomer.api.responses.CreditCardResponseModel
import com.selnofen.tpscustomer.api.responses.FiservCreateSessionResponseModel
import com.selnofen.tpscustomer.db.CustomerRecordDao
import com.selnofen.tpscustomer.db.TpsDb
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject

class CreditCardManager @Inject constructor(
    private val appExecutors: AppExecutors,
    private val tpsRepo: TpsRepository,
    private val tpsServiceCoreAgent: TpsServiceCoreAgent,
    private val rateLimiters: RateLimiters,
    private val dao: CustomerRecordDao,
    private val db: TpsDb
) {

    /**
     * Wraps tpsRepo to run suspend calls with retry; runRateLimited is its only user in this
     * class.
     */
    private val requestLimiter = RetrofitRepoDelegate(tpsRepo)

    /**
     * These are getters, so a lambda that runs later sends whichever user and account tpsRepo
     * reports at that moment.
     */
    private val userId: String get() = tpsRepo.currentUserId()
    private val accountId: Int get() = tpsRepo.currentAccountId()

    /**
     * Resets the limiter key for the current account id. loadCreditCards checks the same limiter
     * by its customerId, so the two keys match only when those ids are equal.
     */
    private fun refreshCardsLocal() = rateLimiters.creditCardLimiter.reset(accountId)

    /**
     * Adds a card already tokenized for Fiserv and emits the saved card. The expiry string is
     * split into month and year, and the Long network id is narrowed to Int and mapped to its API
     * name, with an empty name for an id that has no match.
     */
    fun addCreditCardFiserv(
        creditCardToken: String,
        cardName: String,
        firstName: String,
        lastName: String,
        zip: String,
        expDate: String,
        lastFour: String,
        networkId: Long,
        isDefault: Boolean
    ): LiveData<Resource<CreditCard>> {

        // Id of the card saved from the response, read back by loadFromDb
        val savedCardId = AtomicInteger(-1)

        // savedCardId starts at -1 and is set to the reply's card id inside saveCallResult.
        // loadFromDb reads it only when it is invoked, so the row it observes depends on the value
        // held at that time.
        return createBoundResource<CreditCardResponseModel, CreditCard>(
            appExecutors,
            tpsRepo,
            saveCallResult = { body ->
                val entity = CreditCard.fromResponse(body)
                savedCardId.set(entity.id)

                dao.insertCustomer(entity)
                refreshCardsLocal()
            },
            loadFromDb = { dao.observeCustomer(savedCardId.get()) },
            createCall = {

                val (expMonth, expYear) = CreditCardValidator.parseExpirationDate(expDate)

                val networkName = CreditCardValidator.CardNetwork
                    .findByNetworkId(networkId.toInt())?.apiName
                    ?: ""

                tpsServiceCoreAgent.fiservAddCreditCard(
                    userId,
                    TokenizedCreditCardFiserv(
                        billingFirstName = firstName,
                        billingLastName = lastName,
                        creditCardToken = creditCardToken,
                        fiservCardNetworkName = networkName,
                        lastFour = lastFour,
                        expMonth = expMonth,
                        expYear = expYear,
                        billingPostalCode = zip,
                        name = cardName,
                        makeDefault = isDefault
                    )
                )
            }
        )
    }

    /**
     * Adds a card tokenized for Payeezy. Unlike the Fiserv path, the expiry string is sent as
     * given, the network goes as its numeric id, and the current account id is put into the
     * request body.
     */
    fun addCreditCardPayeezy(
        creditCardToken: String,
        cardName: String,
        firstName: String,
        lastName: String,
        zip: String,
        expDate: String,
        lastFour: String,
        networkId: Int,
        isDefault: Boolean
    ): LiveData<Resource<CreditCard>> {

        // Id of the card saved from the response, read back by loadFromDb
        val savedCardId = AtomicInteger(-1)

        return createBoundResource<CreditCardResponseModel, CreditCard>(
            appExecutors,
            tpsRepo,
            saveCallResult = { body ->
                val entity = CreditCard.fromResponse(body)
                savedCardId.set(entity.id)

                dao.insertCustomer(entity)
                refreshCardsLocal()
            },
            loadFromDb = { dao.observeCustomer(savedCardId.get()) },
            createCall = {

                val accountId = tpsRepo.currentAccountId()

                val card = TokenizedCreditCardPayeezy(
                    creditCardToken = creditCardToken,
                    lastFour = lastFour,
                    expiryDate = expDate,
                    cardNetworkId = networkId,
                    name = cardName,
                    postalCode = zip,
                    firstName = firstName,
                    lastName = lastName,
                    makeDefault = isDefault,
                    accountId = accountId
                )

                tpsServiceCoreAgent.payeezyAddCreditCard(userId, card)
            }
        )
    }

    fun createFiservSession(returnUrl: String, tokenize: Boolean): LiveData<Resource<FiservSession>> =
        tpsRepo.createExecutorNetworkResource(
            appExecutors,
            createCall = {
                tpsServiceCoreAgent.fiservCreateSession(
                    userId,
                    FiservCreateSessionRequestBody(email = null, returnURL = returnUrl, tokenize = tokenize)
                )
            },
            processResponse = { response: FiservCreateSessionResponseModel -> response.toDomain() }
        )

    /**
     * Deletes the card on the server first. Only when saveCallResult runs is the local row removed
     * and the limiter reset. The EmptyResponse body is never read, and the list emitted afterwards
     * is observed by the current account id.
     */
    fun deleteCreditCard2(creditCardId: Int): LiveData<Resource<List<CreditCard>>> =
        createBoundResource<CallbackResult, List<CreditCard>>(
            appExecutors,
            tpsRepo,
            saveCallResult = {
                dao.deleteById(creditCardId)
                refreshCardsLocal()
            },
            loadFromDb = {
                dao.observeCustomerById(accountId)
            },
            createCall = {
                tpsServiceCoreAgent.deleteCreditCard(userId, creditCardId)
            }
        )

    /**
     * Asks the server whether Fiserv is enabled for this user through the retrying delegate, and
     * returns the response's value field inside a Result.
     */
    suspend fun isFiservEnabled(): Result<Boolean> =
        runRateLimited {
            tpsServiceCoreAgent.isFiservEnabled(userId).value
        }

    /**
     * Loads the cards for customerId. It serves the cached rows and fetches from the server when
     * the limiter allows it or the cache is null or empty. For example, with forceRefresh false, a
     * limiter that says no and zero cached cards, the empty check still forces a fetch.
     */
    fun loadCreditCards(customerId: Int, forceRefresh: Boolean = false): LiveData<Resource<List<CreditCard>>> {
        return createBoundResource<List<CreditCardResponseModel>, List<CreditCard>>(
            appExecutors,
            tpsRepo,
            saveCallResult = { body ->
                val customers = body.map { CreditCard.fromResponse(it) }
                db.runInTransaction(Runnable {
                    // Clearing and inserting inside one transaction replaces the whole stored list
                    // at once. Cards the server no longer returns are dropped, and observers do
                    // not see the cleared state on its own.
                    dao.clearByCustomerId(customerId)
                    dao.insertCustomers(customers)
                })
            },
            loadFromDb = {
                dao.observeCustomerById(customerId)
            },
            shouldFetch = { data ->
                // A forced refresh resets the limiter so the fetch goes through
                if (forceRefresh) {
                    rateLimiters.creditCardLimiter.reset(customerId)
                }

                // Fetch if the limiter allows it or there is no cached data
                rateLimiters.creditCardLimiter.shouldFetch(customerId) || data.isNullOrEmpty()
            },
            createCall = {
                tpsServiceCoreAgent.getCreditCards(userId, customerId)
            },
            recordCall = {
                // Let the next load try the network again
                rateLimiters.creditCardLimiter.reset(customerId)
            }
        )
    }
    /**
     * Asks the server to set or clear the default flag on cardId. No saveCallResult is given, so
     * this method writes nothing to the dao, and the emitted card is whatever row is already
     * stored.
     */
    fun setDefaultCreditCard(cardId: Int, isDefault: Boolean): LiveData<Resource<CreditCard>> =
        createBoundResource<CallbackResult, CreditCard>(
            appExecutors,
            tpsRepo,
            loadFromDb = { dao.observeCustomer(cardId) },
            createCall = {
                tpsServiceCoreAgent.setCreditCardDefault(userId, cardId, isDefault)
            }
        )

    /**
     * Runs block through requestLimiter's callWithRetry and returns its Result. isFiservEnabled
     * uses it, and because it is public, other callers can wrap their own calls the same way.
     */
    suspend fun <T> runRateLimited(
        block: suspend () -> T
    ): Result<T> = requestLimiter.callWithRetry(block)
}
