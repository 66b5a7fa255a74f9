/*
 * Dialog view model for an upsell prompt. It fills the cancel and upgrade texts from string
 * resources at creation, passes title and message to the base class, and turns each button press
 * into a one-shot Event.
 */
package com.selnofen.tpscustomer.ui.bookingflowcheckout

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.selnofen.tpscustomer.R
import app.event.Event
import nc.DialogViewModel

class UpsellDialogViewModel(context: Context) : DialogViewModel() {

    private val _upgradeEvent = MutableLiveData<Event<Unit>>()
    val upgradeEvent: LiveData<Event<Unit>> = _upgradeEvent

    private val _cancelEvent = MediatorLiveData<Event<Unit>>()
    val cancelEvent: LiveData<Event<Unit>> get() = _cancelEvent

    init {
        cancelText = context.getString(R.string.cancel)
        upgradeText = context.getString(R.string.upgrade)
    }

    fun setMessage(message: String) {
        updateMessage(message)
    }

    fun setTitle(title: String) {
        updateTitle(title)
    }

    override fun onUpgrade() {
        // postValue hands the event to the main thread later, so this may run off the main thread,
        // unlike onCancel, which sets the value at once.
        _upgradeEvent.postValue(Event(Unit))
    }

    override fun onCancel() {
        _cancelEvent.value = Event(Unit)
    }
}
