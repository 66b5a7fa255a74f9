/*
 * End of the state chain: it turns a screen state, plus the account, facility and contacts
 * gathered earlier, into a HomeScreenUiState and publishes it on homeScreenStateLiveData.
 */
package com.selnofen.tpscustomer.ui.home

import cd.Account
import cd.Contact
import app.coupons2.Facility
import cd.ScreenState
import gb.HomeScreenUiState
import app.util.LiveDataUtils

internal class HomeScreenViewModelStateCallback(
    private val loggedIn: Boolean?,
    private val model: HomeScreenViewModel,
    private val account: Account?,
    private val facility: Facility?,
    private val contacts: List<Contact>
) : (ScreenState?) -> Unit {
    override fun invoke(state: ScreenState?) {
        // Publishes only once both the login state and the screen state are known
        if (loggedIn != null && state != null) {
            // Loading and Failed both set showEmpty to true; any other ScreenState subtype leaves
            // it false.
            val showEmpty = state is ScreenState.Loading || state is ScreenState.Failed
            // Inside the guard, loggedIn is smart-cast to a non-null Boolean, so the UI state
            // never gets a null login flag.
            LiveDataUtils.setValue(
                model.homeScreenStateLiveData,
                HomeScreenUiState(
                    loggedIn,
                    account,
                    facility,
                    showEmpty,
                    contacts
                )
            )
        }
    }
}
