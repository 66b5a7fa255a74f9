/*
 * Adapts onApplyAaaDiscount into a two-String function that passes both arguments through in the
 * same order.
 */
package com.selnofen.tpscustomer.ui.bookingflowcheckout

internal class ApplyAaaDiscountReference(private val viewModel: ConfirmationFragmentViewModel) : Function2<String, String, Unit> {
    override fun invoke(p1: String, p2: String) { viewModel.onApplyAaaDiscount(p1, p2) }
}
