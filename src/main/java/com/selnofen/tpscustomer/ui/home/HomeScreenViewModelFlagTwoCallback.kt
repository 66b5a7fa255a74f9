/*
 * Takes the value from homeScreenLoadingLiveData as flagTwo, then observes homeScreenCardLiveData,
 * whose values are reservations, and carries everything gathered earlier forward.
 */
package com.selnofen.tpscustomer.ui.home

import cd.Account
import app.coupons2.CreditCard
import app.coupons2.Facility
import cd.Subscription
import app.util.LiveDataUtils

internal class HomeScreenViewModelFlagTwoCallback(
    private val model: HomeScreenViewModel,
    private val cards: List<CreditCard>?,
    private val subscription: Subscription?,
    private val stay: Facility?,
    private val accounts: List<Account>?,
    private val flagOne: Boolean?,
    private val loggedIn: Boolean?
) : (Boolean?) -> Unit {
    override fun invoke(flag: Boolean?) = model.run {
        // The flag is passed last and becomes flagTwo in the next step; swapping it with flagOne
        // or loggedIn would still type-check.
        LiveDataUtils.observe(homeScreenResultLiveData, homeScreenCardLiveData,
            HomeScreenViewModelFlagThreeCallback(
                model,
                cards,
                subscription,
                stay,
                accounts,
                flagOne,
                loggedIn,
                flag
            )
        )
    }
}
