/*
 * Disables a coupon by id through the repository and returns the repository's coupon-list resource
 * unchanged.
 */
package coupon

import androidx.lifecycle.LiveData
import javax.inject.Inject
import app.coupons2.Coupon
import app.coupons2.Resource
import app.booking.remote.CouponRepository

class DisableCouponUseCase @Inject constructor(
    private val discountRepo: CouponRepository
) {

    fun findDiscountList(id: Int): LiveData<Resource<List<Coupon>>> {
        return discountRepo.disableCoupon(id)
    }
}
