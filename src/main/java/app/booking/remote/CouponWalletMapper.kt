/*
 * Function object that copies the result code and message of a wallet response into a
 * CouponWalletResult, used as addCoupon's mapper.
 */
package app.booking.remote

import app.coupons2.CouponWalletResult
import com.selnofen.tpscustomer.api.responses.CouponWalletResponseModel

internal object CouponWalletMapper : (CouponWalletResponseModel) -> CouponWalletResult {
    override fun invoke(response: CouponWalletResponseModel): CouponWalletResult =
            CouponWalletResult(response.result, response.message)
}
