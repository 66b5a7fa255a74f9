/*
 * Adapts handleContactSectionEvent into a one-argument function that forwards each
 * ContactSectionEvent straight to the view model.
 */
package com.selnofen.tpscustomer.ui.bookingflowcheckout

import hc.ContactSectionEvent

internal class ContactSectionEventReference(private val viewModel: ConfirmationFragmentViewModel) : Function1<ContactSectionEvent, Unit> {
    override fun invoke(p1: ContactSectionEvent) { viewModel.handleContactSectionEvent(p1) }
}
