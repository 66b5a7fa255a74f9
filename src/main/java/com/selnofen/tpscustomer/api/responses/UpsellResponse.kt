/*
 * Carries an optional title and message for a parking upsell promo box.
 */
package com.selnofen.tpscustomer.api.responses

data class UpsellResponse(
    val parkingUpsellPromoBoxTitle: String?,
    val parkingUpsellPromoBoxMessage: String?
)
