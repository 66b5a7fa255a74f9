/*
 * Backs a confirmation dialog that deletes one saved card. setCardToDelete stores the card id and
 * a keep flag, and confirm starts the deletion and attaches its result to the loading mediator.
 * handleDeleteResult turns the finished result into an error event or a dismiss event. When keep
 * was set, it first runs a fast-exit check and dismisses once that check finishes. setCardToDelete
 * has to be called before confirm, because confirm does nothing while the id is below 1.
 */
package com.selnofen.tpscustomer.ui.payment

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.coupons2.Resource
import com.selnofen.tpscustomer.R
import app.event.Event
import lb.FastExitUseCase
import nc.DialogViewModel
import ob.DeleteCreditCardUseCase
import xb.ErrorMessages
import app.util.LiveDataUtils

/**
 * ViewModel for the delete payment dialog
 */
class DeletePaymentDialogViewModel(
    private val deleteCreditCardUseCase: DeleteCreditCardUseCase,
    private val fastExitUseCase: FastExitUseCase,
    context: Context
) : ViewModel(), DialogViewModel {

    private val genericError: String = context.getString(R.string.error_generic)

    private var cardId: Int = -1
    private var keepSelection: Boolean = false

    private val _loading = MediatorLiveData<Boolean>()

    private val _dismissEvent = MutableLiveData<Event<Unit>>()
    val dismissEvent: LiveData<Event<Unit>>
        get() = _dismissEvent

    private val _errorEvent = MutableLiveData<Event<String>>()
    val errorEvent: LiveData<Event<String>>
        get() = _errorEvent

    override val loading: LiveData<Boolean>
        get() = _loading

    fun setCardToDelete(id: Int, keep: Boolean) {
        cardId = id
        keepSelection = keep
    }

    override fun confirm() {
        if (cardId < 1) return
        LiveDataUtils.updateValue(_loading, true)
        // Copying the flag ties this deletion to the value at confirm time, so a later
        // setCardToDelete call does not change how this result is handled.
        val keep = keepSelection
        val deleteData = deleteCreditCardUseCase.delete(cardId)
        // The deletion is a source of the loading mediator, so it is only observed while loading
        // has an active observer; the callback itself never writes to loading.
        _loading.addSource(deleteData) { resource -> handleDeleteResult(keep, resource) }
    }

    private fun handleDeleteResult(
        keep: Boolean,
        resource: Resource<Unit>?
    ) {
        // Loading and other unfinished emissions are ignored, so only the final result triggers an
        // event.
        if (resource == null || !resource.isFinished) return
        if (resource.isError) {
            // Uses the generic string whenever ErrorMessages.fromMessage returns null for the
            // resource message.
            _errorEvent.value = Event(
                ErrorMessages.fromMessage(resource.message) ?: genericError
            )
        } else if (keep) {
            val fastExitData = fastExitUseCase.check(force = false)
            _loading.addSource(fastExitData) { onFastExitResult(it) }
        } else {
            _dismissEvent.value = Event(Unit)
        }
    }

    private fun onFastExitResult(resource: Resource<Unit>?) {
        if (resource == null || !resource.isFinished) return
        _dismissEvent.value = Event(Unit)
    }

    override fun dismiss() {
        _dismissEvent.value = Event(Unit)
    }
}
