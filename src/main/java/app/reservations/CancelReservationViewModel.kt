/*
 * Runs a reservation cancel flow. requestCancel sends a one-shot cancelEvent to the screen.
 * cancelReservation observes the use case's LiveData through a mediator and mirrors its loading
 * flag into loading. On the first non-loading result it either emits cancelResult or queues a
 * snackbar and re-emits cancelEvent, then stops observing that result.
 */
package app.reservations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.event.Event
import app.reservation.GetReservation
import app.snackbar.SnackbarMessage
import app.snackbar.SnackbarQueue
import app.util.setIfChanged
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CancelReservationViewModel @Inject constructor(
    private val cancelReservationUseCase: GetReservation,
    private val snackbarMessageManager: SnackbarQueue,
) : ViewModel() {

    private val cancelResultMediator = MediatorLiveData<Event<Unit>>()
    private val cancelEventMutable = MutableLiveData<Event<Unit>>()
    private val loadingMutable = MutableLiveData<Boolean>()

    val cancelEvent: LiveData<Event<Unit>>
        get() = cancelEventMutable

    val cancelResult: LiveData<Event<Unit>>
        get() = cancelResultMediator

    val loading: LiveData<Boolean>
        get() = loadingMutable

    init {
        // Starting at false gives observers a defined loading value before any cancel is
        // requested.
        loadingMutable.value = false
    }

    fun requestCancel() {
        cancelEventMutable.value = Event(Unit)
    }

    fun cancelReservation(id: Long) {
        val result = cancelReservationUseCase.getReservation(id)

        // A MediatorLiveData pulls from its sources only while it has active observers, so
        // cancelResult must be observed for this callback to run.
        cancelResultMediator.addSource(result) { success ->
            if (success == null) return@addSource
            loadingMutable.setIfChanged(success.isLoading)
            // Loading emissions are intermediate, so the source stays attached until a finished
            // state arrives.
            if (success.isLoading) return@addSource

            // Both flags must hold; a success with data false or null takes the failure branch.
            if (success.data == true && success.isSuccess) {
                cancelResultMediator.value = Event(Unit)
            } else {
                snackbarMessageManager.enqueue(
                    SnackbarMessage(
                        R.string.cancel_reservation_snackbar_message,
                        R.string.ok
                    )
                )
                // Failure re-sends the same one-shot signal that requestCancel sends, so
                // cancelEvent observers react as they would to a new request.
                cancelEventMutable.value = Event(Unit)
            }
            // The source is dropped after its first finished result, so each call handles one
            // outcome, and repeated calls add their own sources.
            cancelResultMediator.removeSource(result)
        }
    }
}
