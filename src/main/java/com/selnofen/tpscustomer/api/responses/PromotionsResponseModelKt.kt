/*
 * Maps an API promotion to a Promotion entity and turns leadToPage into a typed action.
 */
package com.selnofen.tpscustomer.api.responses

import app.coupons2.Promotion

fun PromotionsModel.toEntity(): Promotion {
    // Any type other than 1, 2 or 3 gives a null action, so type 4 gives null.
    val action: Promotion.PromotionAction? = when (leadToPage.type) {
        1 -> Promotion.PromotionAction.MobileAppReserve(leadToPage.promoCode)
        2 -> Promotion.PromotionAction.MobileAppSignUp
        3 -> Promotion.PromotionAction.CustomUrl(leadToPage.url)
        else -> null
    }
    // The arguments are passed by position, and the image URL is null when image is missing.
    return Promotion(
        id,
        headLine,
        text,
        action,
        forMember,
        facilityIDs,
        imageID,
        startDate,
        endDate,
        image?.url
    )
}
