/*
 * Enables a coupon by id through the repository and returns the repository's coupon-list resource
 * unchanged.
 */
package coupon

import androidx.lifecycle.LiveData
import javax.inject.Inject
import app.coupons2.Coupon
import app.coupons2.Resource
import app.booking.remote.CouponRepository

class EnableCouponUseCase @Inject constructor(
    private val discountRepo: CouponRepository
) {

    fun findDiscountCount(id: Int): LiveData<Resource<List<Coupon>>> {
        return discountRepo.enableCoupon(id)
    }
}
