/*
 * Holds the state of a ticket entry dialog. setTicketNumber stores the text, ticketValid follows
 * it through a mediator, and submitTicket publishes the stored number as a one-shot event. dismiss
 * publishes a separate one-shot event for closing the dialog.
 */
package com.selnofen.tpscustomer.ui.shuttlefinder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.event.Event
import app.util.set

class ValetDialogViewModel : ViewModel(), ValetDialogActions {

    private val ticketNumber = MutableLiveData<String>()
    /**
     * This throws if it is called before setTicketNumber has stored anything. After any call the
     * stored value is non-null, because null input is turned into an empty string.
     */
    override fun submitTicket() {
        _ticketEvent.value = Event(requireNotNull(ticketNumber.value))
    }
    override fun setTicketNumber(ticket: String?) = ticketNumber.set(ticket.orEmpty())

    /** Output */
    private val _ticketValid = MediatorLiveData<Boolean>().apply {
        // A ticket number counts as valid once it is longer than four characters
        addSource(ticketNumber) { _ticketValid.set((it?.length ?: 0) > 4) }
    }

    override val ticketValid: LiveData<Boolean>
        get() = _ticketValid

    private val _ticketEvent = MutableLiveData<Event<String>>()
    val ticketEvent: LiveData<Event<String>>
        get() = _ticketEvent

    private val _dismissEvent = MutableLiveData<Event<Unit>>()
    val dismissEvent: LiveData<Event<Unit>>
        get() = _dismissEvent

    fun dismiss() {
        _dismissEvent.value = Event(Unit)
    }
}
