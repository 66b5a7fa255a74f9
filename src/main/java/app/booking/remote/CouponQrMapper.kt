/*
 * Function object turning a QR-code coupon response into a CouponQrResult that holds just its
 * coupon id and customer coupon id.
 */
package app.booking.remote

import app.coupons2.CouponQrResult
import com.selnofen.tpscustomer.api.responses.CouponQrCodeResponse

internal object CouponQrMapper : (CouponQrCodeResponse) -> CouponQrResult {
    override fun invoke(response: CouponQrCodeResponse): CouponQrResult =
            CouponQrResult(response.couponID, response.customerCouponID)
}
