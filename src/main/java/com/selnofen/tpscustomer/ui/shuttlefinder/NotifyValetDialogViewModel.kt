/*
 * Drives a valet-notification dialog. setTicket stores the ticket that notifyValet sends through
 * the use case, and notifyValet publishes its outcome once as an Event<Boolean> alongside a
 * loading flag. Dismissing the dialog emits a navigation event.
 */
package com.selnofen.tpscustomer.ui.shuttlefinder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.session.PreferenceStorage
import cc.ToggleProvider
import app.event.Event
import ec.Result
import lc.ShuttleGuestsHelper
import nc.DialogViewModel
import vb.NotifyValetUseCase

class NotifyValetDialogViewModel(
    private val notifyValetUseCase: NotifyValetUseCase,
    private val toggleProvider: ToggleProvider,
    private val preferenceStorage: PreferenceStorage
) : ViewModel(), DialogViewModel {

    private var valetTicket: String = ""
    private var ticketNumber: Int = -1

    private val loading = MutableLiveData<Boolean>()
    private val navigationEvents = MutableLiveData<Event<Unit>>()
    private val notifyResult = MediatorLiveData<Event<Boolean>>()

    fun setTicket(
        valetTicket: String,
        ticketNumber: Int
    ) {
        this.valetTicket = valetTicket
        // The number is stored only after ShuttleGuestsHelper resolves it with the toggle
        // provider, so the use case never receives the raw argument.
        this.ticketNumber = ShuttleGuestsHelper.resolveTicketNumber(ticketNumber, toggleProvider)
    }

    override fun notifyValet() {
        // The valet was already notified for this ticket
        if (preferenceStorage.getNotifiedTicket() == valetTicket) {
            // Reports success without calling the use case or changing loading.
            notifyResult.value = Event(true)
            return
        }
        loading.value = true
        val apiResult = notifyValetUseCase.execute(valetTicket, ticketNumber)
        notifyResult.addSource(apiResult) { result ->
            if (result?.isFinished == true) {
                // Removing the source once a finished result arrives stops later emissions from
                // publishing again. Any finished result that is not Result.Success yields false.
                notifyResult.removeSource(apiResult)
                loading.value = false
                notifyResult.value = Event(result is Result.Success)
            }
        }
    }

    fun getNavigationEvents(): LiveData<Event<Unit>> = navigationEvents
    override fun getLoading(): LiveData<Boolean> = loading
    fun getNotifyResult(): LiveData<Event<Boolean>> = notifyResult

    override fun onDismissed() {
        navigationEvents.value = Event(Unit)
    }
}
