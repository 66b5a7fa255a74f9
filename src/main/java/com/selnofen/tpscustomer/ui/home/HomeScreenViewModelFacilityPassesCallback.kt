/*
 * Result-chain step that takes the subscription from subscriptionLiveData, then observes
 * facilityLiveData, passing the cards, accounts and login flag forward.
 */
package com.selnofen.tpscustomer.ui.home

import cd.Account
import app.coupons2.CreditCard
import cd.Subscription
import app.util.LiveDataUtils

internal class HomeScreenViewModelFacilityPassesCallback(
    private val model: HomeScreenViewModel,
    private val cards: List<CreditCard>?,
    private val accounts: List<Account>?,
    private val loggedIn: Boolean?
) : (Subscription?) -> Unit {
    override fun invoke(subscription: Subscription?) = model.run {
        // This subscription travels unchanged through each later step until it reaches the request
        // built by the submit callback.
        LiveDataUtils.observe(homeScreenResultLiveData, facilityLiveData,
            HomeScreenViewModelStayCallback(
                model,
                cards,
                subscription,
                accounts,
                loggedIn
            )
        )
    }
}
