/*
 * Loads and caches the signed-in member and the benefits of a membership level, signs new members
 * up, lists opt-ins and saves profile edits, all through TpsServiceCoreAgent with TpsRepository's
 * auth token. The two cached loads use createBoundResource: they observe a row in AccountDao,
 * fetch when the per-customer rate limiter allows or no row is stored, and write the mapped answer
 * back. The other calls go through createExecutorNetworkResource or updateCustomer on the same
 * executors and write nothing to AccountDao here. A successful sign-up that includes a customer
 * only saves its token and id as the session. The sign-up answer is passed on unchanged whether or
 * not it succeeded.
 */
package app.booking.remote

import androidx.lifecycle.LiveData
import app.coupons2.Benefits
import app.coupons2.Member
import app.coupons2.OptInEntity
import app.coupons2.Resource
import app.executors.AppExecutors
import app.session.PreferenceStorage
import app.util.RateLimiters
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.requestbodies.CustomerUpdateRequestBody
import com.selnofen.tpscustomer.api.requestbodies.SignUpRequestBody
import com.selnofen.tpscustomer.api.responses.BenefitsResponse
import com.selnofen.tpscustomer.api.responses.CreateMemberResponse
import com.selnofen.tpscustomer.api.responses.CustomerWithCardForAgentModel
import com.selnofen.tpscustomer.db.AccountDao
import javax.inject.Inject

/** The settings screen's name for the member's account ([app.di.OptInViewModel]). */
typealias MemberRepository = LoginActions

/**
 * The signed-in member's account: the member record and benefits, kept in [AccountDao] and
 * fetched again when asked to or after ten minutes, and the sign-up of new members.
 */
class LoginActions @Inject constructor(
    private val accountDao: AccountDao,
    private val appExecutors: AppExecutors,
    private val tpsRepo: TpsRepository,
    private val rateLimiters: RateLimiters,
    private val service: TpsServiceCoreAgent,
    private val preferenceStorage: PreferenceStorage
) {
    /**
     * The signed-in member (GET customer/{id}); [includeExtra] fetches it even when cached. Their
     * card's QR code is kept for the Fast Exit screen.
     */
    fun getMember(includeExtra: Boolean): LiveData<Resource<Member>> {
        // Read once, so the rate limiter, the cached row and the request below all use the account
        // that is signed in at this call.
        val customerId = tpsRepo.currentAccountId()
        // Reset before the resource is built, so its fetch check for this customer already sees
        // the reset.
        if (includeExtra) rateLimiters.member().reset(customerId)
        // The cached row for customerId is loaded first. A fetch runs when the limiter allows or
        // no row exists yet. Its answer becomes a Member whose QR code is also kept in
        // preferences, with null stored as empty, and then the row is written.
        return createBoundResource<CustomerWithCardForAgentModel, Member>(
            appExecutors,
            tpsRepo,
            saveCallResult = { accountDao.insertMember(Member.fromAgentResponse(it).also { m -> preferenceStorage.customerQrCode = m.qrCode.orEmpty() }) },
            shouldFetch = { rateLimiters.member().shouldFetch(customerId) || it == null },
            loadFromDb = { accountDao.observeMember(customerId) },
            createCall = { service.fetchCustomer(tpsRepo.authToken(), customerId) },
            recordCall = { rateLimiters.member().reset(customerId) }
        )
    }

    /** The benefits of [customerId]'s membership level (GET customer/{id}/benefits). */
    fun fetchMembers(customerId: Int, refresh: Boolean): LiveData<Resource<Benefits>> {
        // The limiter is keyed by the customerId passed in, which need not be the signed-in
        // account.
        if (refresh) rateLimiters.benefits().reset(customerId)
        // Stored under the passed customerId, so the saved row matches the row being observed.
        return createBoundResource<BenefitsResponse, Benefits>(
            appExecutors,
            tpsRepo,
            saveCallResult = { accountDao.insertBenefits(Benefits.create(customerId, it)) },
            shouldFetch = { rateLimiters.benefits().shouldFetch(customerId) || it == null },
            loadFromDb = { accountDao.observeBenefits(customerId) },
            createCall = { service.getBenefits(tpsRepo.authToken(), customerId) },
            recordCall = { rateLimiters.benefits().reset(customerId) }
        )
    }

    /**
     * Signs a new member up (POST customer/signUp); once the server created the account, its
     * token is kept as for a sign-in.
     */
    fun createMember(request: SignUpRequestBody, isValidEmail: Boolean): LiveData<Resource<CreateMemberResponse>> =
        tpsRepo.createExecutorNetworkResource(
            appExecutors,
            createCall = { service.signUp(tpsRepo.authToken(), request) },
            processResponse = { response ->
                response.newMemberInfo?.takeIf { response.success }?.let { info ->
                    info.customer?.let { tpsRepo.saveSession(info.token, it.id) }
                }
                response
            }
        )
    /** The member as [getMember] loads it; the settings screen's name for that load. */
    fun setEReceiptEnabled(includeExtra: Boolean): LiveData<Resource<Member>> = getMember(includeExtra)

    /** The opt-ins a customer can subscribe to (GET optins). */
    fun fetchMemberOptIns(): LiveData<Resource<List<OptInEntity>>> =
        tpsRepo.createExecutorNetworkResource(appExecutors, { service.getOptIns(tpsRepo.authToken()) }) { it.map(OptInEntity::fromResponse) }

    /**
     * Saves the settings' changes on the signed-in member (PUT customer/{id}), null meaning
     * unchanged, and answers the member saved. The update has no field for [expressParker],
     * [eReceiptEmail] and [email], which its one caller passes as null.
     */
    fun searchMembers(
        firstName: String?,
        lastName: String?,
        zip: String?,
        expressParker: Boolean?,
        favoriteLocationId: Long?,
        isExpressParker: Boolean?,
        eReceiptEmail: String?,
        email: String?
    ): LiveData<Resource<List<Member>>> =
        tpsRepo.updateCustomer(
            appExecutors,
            CustomerUpdateRequestBody(firstName = firstName, lastName = lastName, favoriteLocationID = favoriteLocationId, isExpressParker = isExpressParker, zip = zip)
        ) { listOf(Member.fromAgentResponse(it)) }
}
