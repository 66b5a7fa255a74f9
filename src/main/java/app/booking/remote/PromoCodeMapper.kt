/*
 * Function object that turns a promo-code validation response into a PromoCodeValidationResult
 * with its validity flag and error message, used by isPromoCodeValid.
 */
package app.booking.remote

import app.coupons2.PromoCodeValidationResult
import com.selnofen.tpscustomer.api.responses.PromoCodeValidationResponse

internal object PromoCodeMapper : (PromoCodeValidationResponse) -> PromoCodeValidationResult {
    override fun invoke(it: PromoCodeValidationResponse): PromoCodeValidationResult =
            PromoCodeValidationResult(it.isValid, it.errorMessage)
}
