/*
 * Adapts handleConfirmationSectionEvent into a one-argument function, so each
 * ConfirmationSectionEvent passed to invoke reaches the view model unchanged.
 */
package com.selnofen.tpscustomer.ui.bookingflowcheckout

import hc.ConfirmationSectionEvent

internal class ConfirmationSectionEventReference(private val viewModel: ConfirmationFragmentViewModel) : Function1<ConfirmationSectionEvent, Unit> {
    override fun invoke(p1: ConfirmationSectionEvent) { viewModel.handleConfirmationSectionEvent(p1) }
}
