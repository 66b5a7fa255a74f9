/*
 * Runs a guest reservation lookup form. The typed last name and confirmation number are kept in
 * LiveData, and a search-enabled flag is worked out from them. search() passes both values to
 * GuestReservationUseCase.lookup and follows the stream it returns: the loading state is copied to
 * loadingLive, and when the lookup finishes, notFoundLive is set and a found reservation is sent
 * once as an Event.
 */
package com.selnofen.tpscustomer.ui.reservations

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.coupons2.Reservation
import app.event.Event
import app.snackbar.SnackbarMessage
import rb.GuestReservationUseCase
import vc.ReservationLookupInput
import app.util.combine
import xb.isValid
import app.util.set

class ReservationLookupViewModel(
    private val guestReservationUseCase: GuestReservationUseCase,
) : ViewModel(), ReservationLookupInput {

    private val loading = MutableLiveData<Boolean>()
    private val notFound = MutableLiveData<Boolean>()

    private val facilityEvent = MutableLiveData<Event<SnackbarMessage>>()

    private val reservationResult = MediatorLiveData<Event<Reservation>>()
    private val lastName = MutableLiveData<String?>()
    private val confirmationNumber = MutableLiveData<String>()
    private val canSearch = MediatorLiveData<Boolean>()

    // Actions
    val facilityEventLive: LiveData<Event<SnackbarMessage>>
        get() = facilityEvent
    val reservationResultLive: LiveData<Event<Reservation>>
        get() = reservationResult

    // Live Outputs
    val loadingLive: LiveData<Boolean>
        get() = loading
    val notFoundLive: LiveData<Boolean>
        get() = notFound
    val searchEnabledLive: LiveData<Boolean>
        get() = canSearch

    override fun onLastNameChanged(lastName: String?) {
        this.lastName.value = lastName
    }

    override fun onConfirmationNumberChanged(confirmationNumber: String?) {
        // A null number is stored as an empty string, so once this has run confirmationNumber
        // never holds null.
        this.confirmationNumber.set(confirmationNumber.orEmpty())
    }

    fun openFacility(@StringRes stringRes: Int) {
        facilityEvent.value = Event(SnackbarMessage(stringRes))
    }

    init {
        loading.value = false
        notFound.value = false
        // Only changes to the confirmation number call updateSearchEnabled directly; the last name
        // is brought in through combine inside it.
        canSearch.addSource(confirmationNumber) {
            updateSearchEnabled(it)
        }
    }

    // Search is enabled once the confirmation number is valid and a last name is present
    private fun updateSearchEnabled(confirmation: String?) {
        canSearch.combine(lastName) {
            // Elvis binds tighter than &&, so this reads as (valid ?: false) && lastName != null,
            // and a null confirmation gives false.
            canSearch.set(confirmation?.isValid() ?: false && it != null)
        }
    }

    override fun search() {
        // Both !! reads throw if search runs before the matching field has been set, so both
        // inputs must be filled first.
        val lastName = lastName.value!!
        val confirmationNumber = confirmationNumber.value!!

        val result = guestReservationUseCase.lookup(lastName, confirmationNumber, true)
        reservationResult.addSource(result) {
            if (it == null) return@addSource
            loading.set(it.isLoading)
            if (it.isFinished) {
                // Removing the source on finish stops later emissions of this lookup from changing
                // the outputs; each search adds a fresh source.
                reservationResult.removeSource(result)
                notFound.set(it.data == null)
                if (it.data != null) {
                    reservationResult.value = Event(it.data)
                }
            }
        }
    }
}
