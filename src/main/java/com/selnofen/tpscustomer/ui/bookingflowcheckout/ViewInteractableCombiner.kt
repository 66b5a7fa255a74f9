/*
 * True only when neither loading nor calculating, so (false, true) yields false.
 */
package com.selnofen.tpscustomer.ui.bookingflowcheckout

internal class ViewInteractableCombiner {
    fun combine(isLoading: Boolean, isCalculating: Boolean): Boolean =
        !isLoading && !isCalculating
}
