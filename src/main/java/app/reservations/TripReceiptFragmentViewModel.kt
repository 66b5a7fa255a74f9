/*
 * Loads a reservation and then its facility, and exposes both through one UiState flow.
 * setReservationId() stores the id, and optionally a ready reservation, then starts loadDetails().
 * loadDetails() fetches what is missing in two steps, and each step reads what the previous step
 * wrote to the state. The same state also feeds the BenefitsViewModelContract members:
 * enabledLiveData follows the loading flag, visibleLiveData follows the error flag, and
 * performAction() reruns the load. Calling performAction() before setReservationId() would look up
 * reservation id -1.
 */
package app.reservations

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.airport.ui.BenefitsViewModelContract
import app.airport2.FacilityParamsLoader
import app.coupons2.Facility
import app.coupons2.ReservationDetails
import app.reservation.ReservationLookupUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TripReceiptFragmentViewModel @Inject constructor(
    private val reservationDetailsUseCase: ReservationLookupUseCase,
    private val facilityUseCase: FacilityParamsLoader,
    private val context: Context,
) : ViewModel(), BenefitsViewModelContract {

    /**
     * This is the only writable copy of the screen state, and every change goes through update()
     * on it. state is the read-only view handed out to callers.
     */
    private val mutableState = MutableStateFlow(UiState())
    private val state: StateFlow<UiState> = mutableState

    /**
     * asLiveData collects the derived flow only while this LiveData has an active observer.
     */
    override val enabledLiveData = state.isLoading.asLiveData()
    /**
     * visibleLiveData is true exactly when the last finished load failed.
     */
    override val visibleLiveData = state.isError.asLiveData()
    /**
     * Emits one fixed string, the no-result label, when first observed; it does not follow the
     * state.
     */
    override val textLiveData: LiveData<String> = liveData {
        emit(context.getString(app.core2.R.string.label_benefit_no_result))
    }

    /**
     * Returns the read-only flow; a new collector first receives the current value, as any
     * StateFlow does.
     */
    fun getState(): StateFlow<UiState> = state

    /** [found] is the reservation a guest's look-up answered with, shown as it is (a guest has no session to load it). */
    fun setReservationId(reservationId: Long, found: ReservationDetails? = null) {
        // found ?: it.reservation keeps an already held reservation when none is passed. While a
        // reservation is held, loadDetails() skips the reservation request.
        mutableState.update { it.copy(reservationId = reservationId, reservation = found ?: it.reservation) }
        loadDetails()
    }

    override fun performAction() {
        loadDetails()
    }

    // Only fetches the reservation and facility that are not cached in the state yet.
    private fun loadDetails() {
        // The error flag is cleared before the coroutine starts, so observers never see loading
        // and error set together.
        mutableState.update { it.copy(isLoading = true, isError = false) }
        // Runs in viewModelScope, so the load is cancelled with the view model. Overlapping calls
        // each run their own coroutine and write their results as they finish.
        viewModelScope.launch {
            // A reservation already held in state is reused, so a reload after a partial failure
            // only refetches what is still missing.
            val reservation = mutableState.value.let { it.reservation ?: fetchReservation() }
            // fetchFacility reads facilityId from state, so it must be stored before that call. A
            // missing reservation sets it to null, which makes the facility lookup return null
            // without a request.
            mutableState.update {
                // For example, a reservation with facilityId 12 stores 12 here, and a failed
                // lookup stores null.
                it.copy(
                    facilityId = reservation?.facilityId,
                )
            }
            // A facility already held is reused as is; it is not compared with the facilityId just
            // stored.
            val facility = mutableState.value.let { it.facility ?: fetchFacility() }
            // For example, if the reservation is found but the facility request returns null, the
            // result is isLoading false and isError true, with the reservation kept and the
            // facility null. performAction() then skips the reservation and requests only the
            // facility.
            mutableState.update {
                // Either lookup returning null marks the whole screen as failed. Any result that
                // did load is still kept, so the next reload skips it.
                it.copy(
                    isLoading = false,
                    isError = reservation == null || facility == null,
                    reservation = reservation,
                    facility = facility,
                )
            }
        }
    }

    /**
     * Returns null without a request when no facility id is known.
     */
    private suspend fun fetchFacility(): Facility? {
        val facilityId = mutableState.value.facilityId
            ?: return null
        // Only the awaited result's data is returned, and loadDetails() treats a null here as a
        // failed load.
        return facilityUseCase.awaitValue(FacilityParamsLoader.Params(facilityId, false))
            .data
    }

    /**
     * Looks up the stored reservationId, paired with false, and returns only the awaited result's
     * data.
     */
    private suspend fun fetchReservation(): ReservationDetails? =
        reservationDetailsUseCase.awaitValue(mutableState.value.reservationId to false)
            .data

    /**
     * These extension properties let the declarations above read state.isLoading and
     * state.isError. Each access wraps the source in a new flow object.
     */
    private val Flow<UiState>.isLoading: Flow<Boolean>
        get() = LoadingFlow(this)

    private val Flow<UiState>.isError: Flow<Boolean>
        get() = ErrorFlow(this)

    /**
     * reservationId is -1 until setReservationId is called. facilityId is -1 until the first
     * reservation lookup, and null when that lookup returns nothing.
     */
    data class UiState(
        val reservationId: Long = -1L,
        val facilityId: Int? = -1,
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val reservation: ReservationDetails? = null,
        val facility: Facility? = null,
    )

    /**
     * Emits isLoading for every state update, including updates where it did not change. Observers
     * of the LiveData may therefore receive repeated values.
     */
    private class LoadingFlow(
        private val source: Flow<UiState>
    ) : Flow<Boolean> {

        // Collecting this collects the source directly, wrapping the downstream collector; nothing
        // is buffered or filtered.
        override suspend fun collect(collector: FlowCollector<Boolean>) =
            source.collect(LoadingCollector(collector))

        private class LoadingCollector(
            private val collector: FlowCollector<Boolean>
        ) : FlowCollector<UiState> {

            override suspend fun emit(value: UiState) {
                collector.emit(value.isLoading)
            }
        }
    }

    /**
     * Has the same shape as LoadingFlow but forwards isError. A state update that changes only
     * isLoading still re-emits the unchanged error flag.
     */
    private class ErrorFlow(
        private val source: Flow<UiState>
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) =
            source.collect(ErrorCollector(collector))

        private class ErrorCollector(
            private val collector: FlowCollector<Boolean>
        ) : FlowCollector<UiState> {

            override suspend fun emit(value: UiState) {
                collector.emit(value.isError)
            }
        }
    }
}
