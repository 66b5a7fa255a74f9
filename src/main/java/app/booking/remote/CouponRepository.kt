/*
 * Manages the customer's coupon wallet by pairing a CouponDao cache with TpsServiceCoreAgent
 * calls. Calls that change or list coupons go through networkBoundResource: onResult writes to the
 * dao and loadFromDb re-reads the coupon list. One-off lookups go through executorNetworkResource
 * with a mapper object. The coupons rate limiter, keyed by customer id, is shared: status changes
 * and failed fetches reset it, and getCoupons consults it.
 */
package app.booking.remote

import app.coupons2.Coupon
import app.coupons2.CorporateDiscountItem
import app.executors.AppExecutors
import app.helpers.DateFormatter
import app.util.RateLimiters
import javax.inject.Inject
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.requestbodies.CorporateDiscountBody
import com.selnofen.tpscustomer.api.responses.CouponResponse
import com.selnofen.tpscustomer.api.responses.CouponWalletResponseModel
import com.selnofen.tpscustomer.db.CouponDao
import com.selnofen.tpscustomer.db.TpsDb
import com.selnofen.tpscustomer.api.responses.EmptyResponse as CallbackResult

class CouponRepository @Inject constructor(
        private val db: TpsDb,
        private val appExecutors: AppExecutors,
        private val tpsRepo: TpsRepository,
        private val rateLimiters: RateLimiters,
        private val dao: CouponDao,
        private val tpsServiceCoreAgent: TpsServiceCoreAgent
) {

    /**
     * Token and customer id are read from tpsRepo on every call, so lambdas that use them get the
     * values current when they run, not when the resource was built.
     */
    private fun loadToken() = tpsRepo.getToken()

    private fun loadCustomerId() = tpsRepo.getCustomerId()

    /**
     * Here the token arrives as the fetch lambda's argument from executorNetworkResource, and
     * CouponQrMapper cuts the response down to its two coupon ids.
     */
    fun getCoupon(qrCode: String) = executorNetworkResource(
            networkExecutor = appExecutors,
            dataSource = tpsRepo,
            mapper = CouponQrMapper,
            fetch = { token -> tpsServiceCoreAgent.getCouponFromQrCode(token, qrCode) }
    )

    /**
     * The onResult step deletes the cached row for this id without inspecting the response body;
     * the resource then exposes the coupon list re-read from the dao.
     */
    fun deleteCoupon(customerCouponId: Int) = networkBoundResource<CallbackResult, List<Coupon>>(
            ioExecutor = appExecutors,
            dataSource = tpsRepo,
            onResult = { dao.deleteById(customerCouponId) },
            loadFromDb = { dao.getCoupons() },
            createCall = { tpsServiceCoreAgent.deleteCoupon(loadToken(), customerCouponId) }
    )

    fun disableCoupon(customerCouponId: Int) = networkBoundResource<CouponWalletResponseModel, List<Coupon>>(
            ioExecutor = appExecutors,
            dataSource = tpsRepo,
            onResult = { item ->
                if (item.result == 1) {
                    // Only a result of 1 changes anything: the cached status becomes 13 and the
                    // limiter is reset; otherwise the row stays as it was.
                    dao.updateStatus(customerCouponId, 13)
                    rateLimiters.coupons().reset(loadCustomerId())
                }
            },
            loadFromDb = { dao.getCoupons() },
            createCall = { tpsServiceCoreAgent.disableCoupon(loadToken(), customerCouponId) }
    )

    fun enableCoupon(customerCouponId: Int) = networkBoundResource<CouponWalletResponseModel, List<Coupon>>(
            ioExecutor = appExecutors,
            dataSource = tpsRepo,
            onResult = { item ->
                if (item.result == 1) {
                    // Mirrors disableCoupon, but writes status 1 when the result is 1.
                    dao.updateStatus(customerCouponId, 1)
                    rateLimiters.coupons().reset(loadCustomerId())
                }
            },
            loadFromDb = { dao.getCoupons() },
            createCall = { tpsServiceCoreAgent.enableCoupon(loadToken(), customerCouponId) }
    )

    /**
     * With force, the limiter is reset before it is asked. A fetch also happens whenever the cache
     * is null or empty, and a failed fetch resets the limiter again.
     */
    fun getCoupons(force: Boolean) = networkBoundResource<List<CouponResponse>, List<Coupon>>(
            ioExecutor = appExecutors,
            dataSource = tpsRepo,
            onResult = { item ->
                val coupons: List<Coupon> = item.map { Coupon(it) }
                db.runInTransaction {
                    // Delete and insert share one transaction, so the server list replaces the
                    // cache wholesale and coupons missing from the response disappear. A failed
                    // insert rolls back the delete.
                    dao.deleteAll()
                    dao.insert(coupons)
                }
            },
            shouldFetch = { cached ->
                val customerId = loadCustomerId()
                if (force)
                    rateLimiters.coupons().reset(customerId)
                rateLimiters.coupons().shouldFetch(customerId) || cached.isNullOrEmpty()
            },
            loadFromDb = { dao.getCoupons() },
            createCall = { tpsServiceCoreAgent.getCoupons(loadToken()) },
            onFetchFailed = {
                rateLimiters.coupons().reset(loadCustomerId())
            }
    )

    fun addCoupon(couponId: Long) = executorNetworkResource(
            networkExecutor = appExecutors,
            dataSource = tpsRepo,
            mapper = CouponWalletMapper,
            fetch = { token -> tpsServiceCoreAgent.addCoupon(token, couponId) }
    )

    /**
     * Only calls without a gccId send a request date, which is the current moment formatted with
     * no zone offset; with a gccId the date argument is null.
     */
    fun isPromoCodeValid(promoCampaignCode: String, gccId: Int?) = run {
        val requestDate = when (gccId) {
            null -> DateFormatter.formatNow("yyyy-MM-dd'T'HH:mm:ss")
            else -> null
        }
        executorNetworkResource(
                networkExecutor = appExecutors,
                dataSource = tpsRepo,
                mapper = PromoCodeMapper,
                fetch = { token ->
                    tpsServiceCoreAgent.isPromoCodeValid(token,
                            promoCampaignCode, gccId,
                            requestDate
                    )
                }
        )
    }

    /**
     * Uses the plain network helper with no cache. A successful map resets the corporate-discounts
     * limiter and turns a null title or message into an empty string; canCallBack always returns
     * true.
     */
    fun applyCorporateDiscount(groupCode: String) = network(
            dataSource = tpsRepo,
            fetch = { tpsServiceCoreAgent.applyCorporateDiscount(loadToken(), CorporateDiscountBody(loadCustomerId(), groupCode)) },
            map = { item ->
                rateLimiters.corporateDiscounts().reset(loadCustomerId())
                CorporateDiscountItem(item.title.orEmpty(), item.message.orEmpty())
            },
            canCallBack = { true }
    )
}
