/*
 * Backs a confirm/cancel dialog that updates a facility's favorite status through
 * UpdateFavoriteFacilityUseCase. The caller sets the facility id before confirming. onConfirm
 * switches loading on and attaches the use case's result LiveData to the loading mediator, which
 * waits for a finished Resource, detaches it, and emits either a success event or an error event
 * carrying a display message. Cancel only emits a close event.
 */
package com.selnofen.tpscustomer.ui.facility

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.coupons2.Resource
import com.selnofen.tpscustomer.R
import app.event.Event
import lb.UpdateFavoriteFacilityUseCase
import nc.DialogViewModel
import xb.ErrorMessages

class AddFavoriteFacilityDialogViewModel constructor(
    context: Context,
    private val updateFavoriteFacilityUseCase: UpdateFavoriteFacilityUseCase
) : ViewModel(), DialogViewModel {

    /**
     * -1 means no id has been set yet; onConfirm passes whatever value is stored here.
     */
    private var facilityId: Int = -1

    private val loadingState: MediatorLiveData<Boolean> = MediatorLiveData()
    private val _closeEvent = MutableLiveData<Event<Unit>>()
    private val _successEvent = MutableLiveData<Event<Unit>>()
    /**
     * Resolved once at construction so the Context is not kept; it is used when ErrorMessages
     * returns null for the message.
     */
    private val genericError: String = context.getString(R.string.error_generic)
    private val _errorEvent = MutableLiveData<Event<String>>()

    val closeEvent: LiveData<Event<Unit>> get() = _closeEvent
    val successEvent: LiveData<Event<Unit>> get() = _successEvent
    val errorEvent: LiveData<Event<String>> get() = _errorEvent
    override val loading: LiveData<Boolean> get() = loadingState

    fun setFacilityId(id: Int) {
        facilityId = id
    }

    override fun onConfirm() {
        loadingState.value = true
        val result = updateFavoriteFacilityUseCase.update(facilityId)
        // The result is consumed through the loading mediator, so its callbacks run only while
        // loading has an active observer.
        loadingState.addSource(result) { onUpdateResult(result, it) }
    }

    override fun onCancel() {
        _closeEvent.value = Event(Unit)
    }

    private fun onUpdateResult(data: LiveData<Resource<Unit>>, resource: Resource<Unit>?) {
        resource?.takeIf { it.isFinished }?.let {
            // Detaching once a finished resource arrives stops any later emissions of this request
            // from firing more events.
            loadingState.removeSource(data)

            if (it.isSuccess) {
                _successEvent.value = Event(Unit)
            } else {
                _errorEvent.value = Event(ErrorMessages.toDisplayMessage(it.message) ?: genericError)
            }
        }
    }
}
