package app.trips

import app.booking.remote.RepoPagingSource
import app.coupons2.PastTrip
import app.session.PreferenceStorage
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.receipts.FetchReceiptUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Provider

@HiltViewModel
class PastTripsViewModel @Inject constructor(
    private val pastTripsPagingSource: Provider<RepoPagingSource>,
    private val fetchReceiptUseCase: FetchReceiptUseCase,
    private val preferenceStorage: PreferenceStorage
) : ViewModel() {

    /**
     * cachedIn keeps loaded pages for the life of viewModelScope, so a new collector gets the
     * cached pages instead of starting a fresh load. A refresh takes a new paging source, as
     * paging allows no source to load twice.
     */
    val pagingFlow: Flow<PagingData<PastTrip>> =
        Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = { pastTripsPagingSource.get() }
        ).flow.cachedIn(viewModelScope)

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped rather than
     * queued, so the screen sees only events sent during collection.
     */
    private val eventChannel = MutableSharedFlow<ReceiptAction>()
    val events: Flow<ReceiptAction> = eventChannel

    fun openReceipt(trip: PastTrip) {
        viewModelScope.launch {
            val xml = fetchReceiptUseCase.execute(trip.stayTransactionID)
            // Without receipt text, fall back to the reservation, else report an error.
            when {
                // A blank receipt counts as missing, the same as null, and falls through to the
                // reservation check.
                !xml.isNullOrBlank() -> eventChannel.emit(ReceiptAction.ViewReceipt(xml))
                trip.reservationID != null ->
                    eventChannel.emit(
                        ReceiptAction.ViewReservation(trip.reservationID, preferenceStorage.customerId)
                    )
                else -> eventChannel.emit(ReceiptAction.ShowError)
            }
        }
    }

    /**
     * These are the three outcomes of openReceipt, one per branch of its when.
     */
    sealed interface ReceiptAction {
        data class ViewReceipt(val receiptText: String) : ReceiptAction
        data class ViewReservation(val id: Long, val customerId: Int) : ReceiptAction
        data object ShowError : ReceiptAction
    }
}
