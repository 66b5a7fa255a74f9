/*
 * Combines four inputs into one visibility flag, and every condition must hold for the result to
 * be true.
 */
package com.selnofen.tpscustomer.ui.home

import cd.Contact
import cd.Subscription

internal class AreSubscriptionsVisibleState {
    fun create(
        contacts: List<Contact>,
        currentBalanceZeroOrLess: Boolean,
        hidden: Boolean,
        activeSubscription: Subscription?
    ): Boolean {
        // A null subscription passes the last check, because only an explicit true for isActive
        // blocks it.
        return contacts.isNotEmpty() &&
            !currentBalanceZeroOrLess &&
            !hidden &&
            activeSubscription?.isActive != true
    }
}
