/*
 * Last step of the result chain: it builds a HomeScreenItemsRequest from the values gathered
 * upstream and runs the home screen use case, passing homeScreenResultLiveData along with it.
 */
package com.selnofen.tpscustomer.ui.home

import cd.Account
import app.coupons2.CreditCard
import app.coupons2.Facility
import app.coupons2.Reservation
import cd.Subscription
import hb.HomeScreenItemsRequest

internal class HomeScreenViewModelSubmitCallback(
    private val cards: List<CreditCard>?,
    private val subscription: Subscription?,
    private val stay: Facility?,
    private val accounts: List<Account>?,
    private val flagOne: Boolean?,
    private val loggedIn: Boolean?,
    private val flagTwo: Boolean?,
    private val reservation: Reservation?,
    private val model: HomeScreenViewModel
) : (Boolean?) -> Unit {
    override fun invoke(submit: Boolean?) {
        // Runs the use case only once the cards and the submit flag have both arrived
        if (cards != null) {
            if (submit != null) {
            // Null inputs get defaults: accounts become an empty list, and flagOne, loggedIn and
            // flagTwo become false, so a null value from homeScreenLoadingLiveData counts as
            // false.
            HomeScreenItemsRequest(
                cards,
                subscription,
                submit,
                stay,
                accounts.orEmpty(),
                flagOne ?: false,
                loggedIn ?: false,
                flagTwo ?: false,
                reservation,
                stayId = stay?.id
            ).let {
                // Each non-null submit value that arrives while cards are present triggers another
                // execute call, so repeated emissions run the use case again.
                model.homeScreenUseCase.execute(
                    it, model.homeScreenResultLiveData
                )
            }
            }
        }
    }
}
