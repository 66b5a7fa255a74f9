/*
 * Cancels a reservation through a use case and turns its result LiveData into Event signals.
 * cancelReservation makes the use case's LiveData a source of cancelSuccess and mirrors its
 * loading flag. On the finished emission it either fires a success event, or shows a retry
 * snackbar and fires an error event. It then detaches the source.
 */
package com.selnofen.tpscustomer.ui.reservations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selnofen.tpscustomer.R
import app.event.Event
import app.snackbar.SnackbarMessage
import qc.SnackbarMessageManager
import rb.CancelReservationUseCase
import xb.setValueIfNew

class CancelReservationViewModel(
    private val cancelReservationUseCase: CancelReservationUseCase,
    private val snackbarMessageManager: SnackbarMessageManager
) : ViewModel() {

    private val cancelSuccess = MediatorLiveData<Event<Unit>>()
    private val cancelError = MutableLiveData<Event<Unit>>()
    private val loading = MutableLiveData<Boolean>().apply { value = false }

    fun cancelReservation(reservationId: Long) {
        val result = cancelReservationUseCase.execute(reservationId)

        // Each call adds a new result as a source. Removing it on finish keeps repeated cancels
        // from stacking listeners.
        cancelSuccess.addSource(result) {
            // Null emissions are ignored.
            it ?: return@addSource
            loading.setValueIfNew(it.isLoading)

            if (it.isFinished) {
                // Both flags are required: isSuccess with data false still counts as a failure.
                val cancelWasSuccessful = it.data == true && it.isSuccess
                if (cancelWasSuccessful) {
                    cancelSuccess.value = Event(Unit)
                } else {
                    snackbarMessageManager.show(
                        SnackbarMessage(
                            R.string.cancel_reservation_snackbar_message,
                            R.string.retry
                        )
                    )
                    cancelError.value = Event(Unit)
                }

                // Detaching means later emissions from this result cannot fire events again.
                cancelSuccess.removeSource(result)
            }
        }
    }

    fun getCancelError(): LiveData<Event<Unit>> = cancelError

    fun getCancelSuccess(): LiveData<Event<Unit>> = cancelSuccess

    /**
     * Fires the error event without showing the snackbar.
     */
    fun triggerCancelError() {
        cancelError.value = Event(Unit)
    }

    fun getLoading(): LiveData<Boolean> = loading
}
