/*
 * Deletes a coupon by id through the repository and maps each result to a Unit resource, keeping
 * its status and message.
 */
package coupon

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import javax.inject.Inject
import app.coupons2.Resource
import app.booking.remote.CouponRepository

class DeleteCouponUseCase @Inject constructor(
    private val discountRepo: CouponRepository
) {

    fun findDiscount(id: Int): LiveData<Resource<Unit>> {
        return discountRepo.deleteCoupon(id).map { Resource(it.status, Unit, it.message) }
    }
}
