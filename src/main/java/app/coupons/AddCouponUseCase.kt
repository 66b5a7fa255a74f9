/*
 * Does no work of its own: the repository's LiveData for the coupon id is returned as is, cast to
 * AddVehicleResult under the unchecked-cast suppression.
 */
package app.coupons

import androidx.lifecycle.LiveData
import app.booking.remote.CouponRepository
import com.selnofen.tpscustomer.result.AddVehicleResult
import javax.inject.Inject

/** Adds a coupon to the member's wallet; a success holds the wallet's CouponWalletResult. */
class AddCouponUseCase @Inject constructor(
    private val couponRepository: CouponRepository
) {
    @Suppress("UNCHECKED_CAST")
    fun execute(couponId: Long): LiveData<AddVehicleResult> =
        couponRepository.addCoupon(couponId) as LiveData<AddVehicleResult>
}
