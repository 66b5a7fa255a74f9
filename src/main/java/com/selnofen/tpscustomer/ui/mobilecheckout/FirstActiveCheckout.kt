package com.selnofen.tpscustomer.ui.mobilecheckout

import cd.Checkout
import app.coupons2.Resource

/**
 * Returns the first [active][Checkout.isActive] [Checkout] from a [Resource]
 *
 * @see [Resource.data]
 */
internal class FirstActiveCheckout : Function1<Resource<List<Checkout>>?, Checkout?> {
    /**
     * Null resource, null data or no active entry all give null.
     */
    override fun invoke(resource: Resource<List<Checkout>>?): Checkout? {
        return resource?.data?.firstOrNull(Checkout::isActive)
    }
}
