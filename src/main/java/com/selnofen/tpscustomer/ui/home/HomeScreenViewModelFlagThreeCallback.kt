/*
 * Second-to-last step of the result chain. The value from homeScreenCardLiveData arrives as a
 * reservation, then submitLiveData is observed so the submit callback gets all gathered values
 * plus the model.
 */
package com.selnofen.tpscustomer.ui.home

import cd.Account
import app.coupons2.CreditCard
import app.coupons2.Facility
import app.coupons2.Reservation
import cd.Subscription
import app.util.LiveDataUtils

internal class HomeScreenViewModelFlagThreeCallback(
    private val model: HomeScreenViewModel,
    private val cards: List<CreditCard>?,
    private val subscription: Subscription?,
    private val stay: Facility?,
    private val accounts: List<Account>?,
    private val flagOne: Boolean?,
    private val loggedIn: Boolean?,
    private val flagTwo: Boolean?
) : (Reservation?) -> Unit {
    override fun invoke(reservation: Reservation?) = model.run {
        // Here model goes last to match the submit constructor, and flagOne, loggedIn and flagTwo
        // are three adjacent nullable Booleans that type checking cannot tell apart if reordered.
        LiveDataUtils.observe(homeScreenResultLiveData, submitLiveData,
            HomeScreenViewModelSubmitCallback(
                cards,
                subscription,
                stay,
                accounts,
                flagOne,
                loggedIn,
                flagTwo,
                reservation,
                model
            )
        )
    }
}
