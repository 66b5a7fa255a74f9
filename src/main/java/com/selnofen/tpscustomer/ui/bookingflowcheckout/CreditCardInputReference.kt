/*
 * Forwards each credit card input string to the view model's onCreditCardInputChanged.
 */
package com.selnofen.tpscustomer.ui.bookingflowcheckout

internal class CreditCardInputReference(private val viewModel: ConfirmationFragmentViewModel) : Function1<String, Unit> {
    override fun invoke(p1: String) { viewModel.onCreditCardInputChanged(p1) }
}
