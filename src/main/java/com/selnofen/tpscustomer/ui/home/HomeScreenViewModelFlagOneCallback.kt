/*
 * Takes the Boolean emitted by selectedFacilityLiveData as flagOne, then observes
 * homeScreenLoadingLiveData, whose value the next step keeps as flagTwo.
 */
package com.selnofen.tpscustomer.ui.home

import cd.Account
import app.coupons2.CreditCard
import app.coupons2.Facility
import cd.Subscription
import app.util.LiveDataUtils

internal class HomeScreenViewModelFlagOneCallback(
    private val model: HomeScreenViewModel,
    private val cards: List<CreditCard>?,
    private val subscription: Subscription?,
    private val stay: Facility?,
    private val accounts: List<Account>?,
    private val loggedIn: Boolean?
) : (Boolean?) -> Unit {
    override fun invoke(flag: Boolean?) = model.run {
        // The flag goes into the slot the next constructor names flagOne, between accounts and
        // loggedIn; reordering these nullable Booleans would swap them silently.
        LiveDataUtils.observe(homeScreenResultLiveData, homeScreenLoadingLiveData,
            HomeScreenViewModelFlagTwoCallback(
                model,
                cards,
                subscription,
                stay,
                accounts,
                flag,
                loggedIn
            )
        )
    }
}
