package com.selnofen.tpscustomer.ui.mobilecheckout

import cd.CreditCard
import cd.Resource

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
