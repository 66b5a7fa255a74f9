package com.selnofen.tpscustomer.ui.mobilecheckout

import app.coupons2.CreditCard
import app.coupons2.Resource

/**
 * Returns the first [selected][CreditCard.isSelected] item from a [Resource]
 *
 * @see [Resource.data]
 */
internal class FirstSelectedItem : Function1<Resource<List<CreditCard>>?, CreditCard?> {
    /**
     * Null resource, null data or no selected card all give null.
     */
    override fun invoke(resource: Resource<List<CreditCard>>?): CreditCard? {
        return resource?.data?.firstOrNull(CreditCard::isSelected)
    }
}
