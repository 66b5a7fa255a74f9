/*
 * Deletes the record behind DeleteAaaUseCase on demand and turns the use case's result stream into
 * loading state and a single DeleteAaaResult event; closeDialog only emits closeEvent.
 */
package com.selnofen.tpscustomer.ui.discountsandcoupons

import aaa.DeleteAaaUseCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.event.Event
import app.util.update
import result.DeleteAaaResult

class DeleteAaaDialogViewModel(
    private val deleteAaaUseCase: DeleteAaaUseCase
) : ViewModel() {

    private val _closeEvent = MutableLiveData<Event<Unit>>()
    private val _loading = MutableLiveData<Boolean>()
    private val _deleteResult = MediatorLiveData<Event<DeleteAaaResult>>()

    init {
        _loading.value = false
    }

    fun deleteAaa() {
        // Loading is raised before subscribing, and the first emission then replaces it with the
        // result's own isLoading().
        _loading.value = true
        deleteAaaUseCase.delete().let { result ->
            _deleteResult.addSource(result) { res ->
                if (res == null) return@addSource
                _loading.update(res.isLoading())
                if (res.isDone()) {
                    // Detaching once done stops later emissions of this result from emitting a
                    // second event, while each call to deleteAaa adds a new source; a done result
                    // whose status is neither 1 nor 2 emits nothing.
                    _deleteResult.removeSource(result)
                    // Status 1 is a success, 2 an error
                    when (res.status()) {
                        1 -> _deleteResult.value = Event(DeleteAaaResult.Success)
                        2 -> _deleteResult.value = Event(DeleteAaaResult.Error(res.message()))
                    }
                }
            }
        }
    }

    fun closeDialog() {
        _closeEvent.value = Event(Unit)
    }

    val loading: LiveData<Boolean>
        get() = _loading

    val deleteResult: LiveData<Event<DeleteAaaResult>>
        get() = _deleteResult

    val closeEvent: LiveData<Event<Unit>>
        get() = _closeEvent
}
