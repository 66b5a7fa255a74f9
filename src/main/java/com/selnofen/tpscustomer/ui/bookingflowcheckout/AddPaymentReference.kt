/*
 * Wraps ConfirmationFragmentViewModel.onAddPayment as a no-argument function that callers can
 * invoke.
 */
package com.selnofen.tpscustomer.ui.bookingflowcheckout

internal class AddPaymentReference(private val viewModel: ConfirmationFragmentViewModel) : Function0<Unit> {
    override fun invoke() { viewModel.onAddPayment() }
}
