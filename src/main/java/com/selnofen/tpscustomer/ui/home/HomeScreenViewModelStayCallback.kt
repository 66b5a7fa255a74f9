/*
 * Receives the facility from facilityLiveData and keeps it as stay, then observes
 * selectedFacilityLiveData, whose Boolean becomes flagOne in the next step.
 */
package com.selnofen.tpscustomer.ui.home

import cd.Account
import app.coupons2.CreditCard
import app.coupons2.Facility
import cd.Subscription
import app.util.LiveDataUtils

internal class HomeScreenViewModelStayCallback(
    private val model: HomeScreenViewModel,
    private val cards: List<CreditCard>?,
    private val subscription: Subscription?,
    private val accounts: List<Account>?,
    private val loggedIn: Boolean?
) : (Facility?) -> Unit {
    override fun invoke(stay: Facility?) = model.run {
        // From here on, stay is fixed for this branch, and the submit step derives stayId from it,
        // so a null facility gives a null stayId.
        LiveDataUtils.observe(homeScreenResultLiveData, selectedFacilityLiveData,
            HomeScreenViewModelFlagOneCallback(
                model,
                cards,
                subscription,
                stay,
                accounts,
                loggedIn
            )
        )
    }
}
