/*
 * Passes the scanned text straight to the repository and returns its LiveData cast to
 * AddVehicleResult, so it adds no checks of its own.
 */
package app.coupons

import androidx.lifecycle.LiveData
import app.booking.remote.CouponRepository
import com.selnofen.tpscustomer.result.AddVehicleResult
import javax.inject.Inject

/** Finds the coupon a scanned QR code stands for; a success holds its CouponQrResult. */
class CouponFromQrCodeUseCase @Inject constructor(
    private val couponRepository: CouponRepository
) {
    @Suppress("UNCHECKED_CAST")
    fun execute(qrCode: String): LiveData<AddVehicleResult> =
        couponRepository.getCoupon(qrCode) as LiveData<AddVehicleResult>
}
