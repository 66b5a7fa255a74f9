/*
 * Returns true only when a facility is given and there is no subscription.
 */
package com.selnofen.tpscustomer.ui.home

import app.coupons2.Facility
import cd.Subscription

internal class ContactFacilityWidgetVisibleState {
    fun create(stay: Facility?, subscription: Subscription?): Boolean {
        return stay != null && subscription == null
    }
}
