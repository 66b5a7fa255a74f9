/*
 * Starts the state chain of nested LiveData callbacks. When an account arrives, it observes the
 * subscriptions flow as LiveData and hands that account to the contacts step, along with the login
 * flag and facility captured earlier.
 */
package com.selnofen.tpscustomer.ui.home

import androidx.lifecycle.asLiveData
import cd.Account
import app.coupons2.Facility
import app.util.LiveDataUtils

internal class HomeScreenViewModelAccountCallback(
    private val model: HomeScreenViewModel,
    private val loggedIn: Boolean?,
    private val facility: Facility?
) : (Account?) -> Unit {
    override fun invoke(account: Account?) = model.run {
        LiveDataUtils.observe(homeScreenStateLiveData, subscriptionsFlow.asLiveData(),
            HomeScreenViewModelContactsCallback(
                model,
                loggedIn,
                account,
                facility
            )
        )
    }
}
