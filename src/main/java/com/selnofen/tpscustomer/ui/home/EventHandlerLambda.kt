/*
 * Turns a promotion action into navigation on the view model, choosing what to do by the action's
 * type.
 */
package com.selnofen.tpscustomer.ui.home

import com.selnofen.tpscustomer.R
import app.coupons2.Promotion

private class EventHandlerLambda(
    private val event: Promotion.PromotionAction,
    private val viewModel: HomeViewModel,
) {
    suspend operator fun invoke() {
        when (event) {
            is Promotion.PromotionAction.MobileAppReserve ->
                viewModel.sendNavEvent(HomeViewModel.NavEvent.Reserve(event.promoCode))

            // For sign-up, the promo-code-not-valid message is shown before navigating to sign-up,
            // so on each call both happen in that order.
            Promotion.PromotionAction.MobileAppSignUp -> {
                viewModel.analytics.showMessage(R.string.promo_code_not_valid)
                viewModel.sendNavEvent(HomeViewModel.NavEvent.NavToSignUp)
            }

            is Promotion.PromotionAction.CustomUrl ->
                viewModel.sendNavEvent(HomeViewModel.NavEvent.OpenLink(event.url))
        }
    }
}
