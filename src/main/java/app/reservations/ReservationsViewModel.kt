/*
 * Holds the state of the guest reservation lookup form. TextInputListener callbacks feed the
 * e-mail and last-name LiveData, which drive formValid. lookupReservation queries FindReservation
 * and relays its Resource into loading, showError and a one-shot result event. The snackbar event
 * is posted separately by requestCancel.
 */
package app.reservations

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.coupons2.ReservationDetails
import app.reservation.FindReservation
import app.snackbar.SnackbarMessage
import app.event.Event
import app.util.LiveDataUtils
import app.util.StringUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ReservationsViewModel @Inject constructor(private val guestReservationUseCase: FindReservation
) : ViewModel(), TextInputListener {

    // Outbound data
    val loading: LiveData<Boolean> get() = _loading
    val formValid: LiveData<Boolean> get() = _formValid
    val showError: LiveData<Boolean> get() = _showError
    val reservationResult: LiveData<Event<ReservationDetails>> get() = _reservationResult
    val navigationEvent: LiveData<Event<SnackbarMessage>> get() = _navigationEvent

    private val _formValid = MediatorLiveData<Boolean>()
    private val emailInput = MutableLiveData<String?>()
    private val lastNameInput = MutableLiveData<String?>()
    private val _loading = MutableLiveData<Boolean>()
    private val _showError = MutableLiveData<Boolean>()
    private val _reservationResult = MediatorLiveData<Event<ReservationDetails>>()
    private val _navigationEvent = MutableLiveData<Event<SnackbarMessage>>()

    init {

        // Both flags start false, so the UI shows no spinner or error before the first lookup.
        _loading.value = false
        _showError.value = false


        // The form is valid once the e-mail is well formed and a last name is present
        _formValid.addSource(emailInput) { email ->
            LiveDataUtils.addSource(_formValid, lastNameInput) { lastName ->
                val isValid = email != null && StringUtils.isValidEmail(email) && lastName != null
                LiveDataUtils.update(_formValid, isValid)
            }
        }
    }

    // Inbound Callbacks
    override fun onLastNameChanged(lastName: String?) {
        lastNameInput.value = lastName
    }

    override fun onEmailChanged(email: String?) {
        // A null e-mail is stored as "". It then fails the e-mail check instead of leaving the
        // field unset.
        LiveDataUtils.update(emailInput, email ?:"")
    }

    /**
     * Wraps the string resource in an Event so the snackbar is handled once.
     */
    fun requestCancel(@StringRes stringResId: Int) {
        this._navigationEvent.value = Event(SnackbarMessage(stringResId))
    }

    fun lookupReservation() {
        // Both inputs must have been set before this call, or the `!!` throws. formValid being
        // true implies this.
        val lastName = lastNameInput.value!!
        val email = emailInput.value!!
        val result = guestReservationUseCase.findReservation(lastName, email, true)

        // Every state drives loading. The first non-loading resource detaches the source and sets
        // showError when data is null. Only a non-null result is emitted as an Event.
        _reservationResult.addSource(result) { reservationItemResource ->

            if (reservationItemResource == null) return@addSource


            LiveDataUtils.update(_loading, reservationItemResource.isLoading)
            if (!reservationItemResource.isLoading) {
                _reservationResult.removeSource(result)
                LiveDataUtils.update(_showError, reservationItemResource.data == null)
                reservationItemResource.data?.let {
                    _reservationResult.value = Event(it)
                }

            }

        }
    }
}
