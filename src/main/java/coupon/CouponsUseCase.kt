package coupon

import androidx.lifecycle.LiveData
import app.repository.LiveDataFetcher
import javax.inject.Inject
import app.coupons2.Coupon
import app.coupons2.Resource
import app.booking.remote.CouponRepository

class CouponsUseCase @Inject constructor(
    private val discountRepo: CouponRepository
) : LiveDataFetcher<Boolean, Resource<List<Coupon>>>() {

    /**
     * The force flag is passed through unchanged, so caching policy rests with the repository.
     */
    override fun load(force: Boolean): LiveData<Resource<List<Coupon>>> {
        return discountRepo.getCoupons(force)
    }

    /** Loads the wallet again ([now]: at once, even when [force] equals the last request). */
    fun refresh(force: Boolean, now: Boolean) = dispatch(force, now)

    /** The wallet as the latest [refresh] loads it. */
    fun coupons() = getResult()

}
