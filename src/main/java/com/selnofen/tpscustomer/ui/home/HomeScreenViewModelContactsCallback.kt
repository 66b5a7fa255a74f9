/*
 * Second step of the state chain. It receives the contact list from the subscriptions flow, then
 * observes contactsLiveData, whose values are ScreenState.
 */
package com.selnofen.tpscustomer.ui.home

import cd.Account
import cd.Contact
import app.coupons2.Facility
import app.util.LiveDataUtils

internal class HomeScreenViewModelContactsCallback(
    private val model: HomeScreenViewModel,
    private val loggedIn: Boolean?,
    private val account: Account?,
    private val facility: Facility?
) : (List<Contact>) -> Unit {
    override fun invoke(contacts: List<Contact>) = model.run {
        // The state callback takes loggedIn before model, unlike the other constructors here, so
        // the order of the arguments must follow it.
        LiveDataUtils.observe(homeScreenStateLiveData, contactsLiveData, HomeScreenViewModelStateCallback(
            loggedIn,
            model,
            account,
            facility,
            contacts
        ))
    }
}
