/*
 * Head of the result chain. It receives the card list, then observes subscriptionLiveData so the
 * next step gets the subscription together with the cards, accounts and login flag captured here.
 */
package com.selnofen.tpscustomer.ui.home

import cd.Account
import app.coupons2.CreditCard
import app.util.LiveDataUtils

internal class HomeScreenViewModelPassesCallback(
    private val model: HomeScreenViewModel,
    private val accounts: List<Account>?,
    private val loggedIn: Boolean?
) : (List<CreditCard>?) -> Unit {
    override fun invoke(cards: List<CreditCard>?) = model.run {
        LiveDataUtils.observe(homeScreenResultLiveData, subscriptionLiveData,
            HomeScreenViewModelFacilityPassesCallback(
                model,
                cards,
                accounts,
                loggedIn
            )
        )
    }
}
