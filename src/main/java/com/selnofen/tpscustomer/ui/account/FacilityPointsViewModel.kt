/*
 * Loads a facility's points and then a points table built from them, keeping progress, error flags
 * and both results in one state flow. updateFacility stores the facility id and member points and
 * then calls reload. reload marks loading, fetches or reuses the points, and stores them. It then
 * builds or reuses the table items and finishes with either success or an error flag. The benefits
 * contract reads the loading and error flags as LiveData through two small mapping flows.
 */
package com.selnofen.tpscustomer.ui.account

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.vo.FacilityPoints
import app.airport.ui.BenefitsViewModelContract
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.airport2.FacilityInfoLoader
import app.airport2.FacilityPointsTableItems
import app.airport2.FacilityPointsTableMapper
import app.airport2.FacilityPointsTableParams
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class FacilityPointsViewModel @Inject constructor(
    private val facilityPointsUseCase: FacilityInfoLoader,
    private val facilityPointsTableUseCase: FacilityPointsTableMapper,
    @ApplicationContext private val context: Context
) : ViewModel(), BenefitsViewModelContract {
    /**
     * Every step writes here through update; state exposes the same flow as a read-only type.
     */
    private val mutableState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = mutableState

    /**
     * enabledLiveData emits isLoading and visibleLiveData emits isError for each state.
     */
    override val enabledLiveData = LoadingFlow(state).asLiveData()
    override val visibleLiveData = ErrorFlow(state).asLiveData()
    /**
     * Emits the general error string once; it does not follow state changes.
     */
    override val textLiveData: LiveData<String> = liveData {
        emit(context.getString(R.string.general_error_message))
    }

    private fun reload() {
        // Loading is set and any earlier error is cleared before the coroutine starts, so
        // observers see loading at once.
        mutableState.update {
            it.copy(
                isError = false,
                isLoading = true,
            )
        }

        // The id is read once here, so the launched fetch uses the id current at call time.
        val facilityId = mutableState.value.facilityId
        viewModelScope.launch {
            val facilityPoints = fetchPoints(facilityId)

            // Null points end the run as an error; loading is cleared and the cached points are
            // left as they were.
            if (facilityPoints == null) {
                mutableState.update {
                    it.copy(
                        isError = true,
                        isLoading = false,
                    )
                }

                return@launch
            }

            // Points are stored before the table step, so a reload after a table failure reuses
            // them and only rebuilds the table. isLoading stays true here.
            mutableState.update {
                it.copy(
                    points = facilityPoints,
                )
            }

            val pointsTableItems = fetchTableItems(facilityPoints)
            // A null table ends the run the same way as missing points.
            if (pointsTableItems == null) {
                mutableState.update {
                    it.copy(
                        isError = true,
                        isLoading = false,
                    )
                }

                return@launch
            }

            // Success clears both flags in one update.
            mutableState.update {
                it.copy(
                    isError = false,
                    isLoading = false,
                    pointsTableItems = pointsTableItems,
                )
            }

        }
    }

    // Uses the cached points when present, otherwise loads them.
    private suspend fun fetchPoints(facilityId: Int): FacilityPoints? {
        // Cached points win; otherwise the loader is called with the pair (facilityId, false), and
        // null data means failure to reload.
        return mutableState.value.points ?: facilityPointsUseCase(
            facilityId to false
        ).data
    }

    // Uses the cached table items when present, otherwise builds them from the points.
    private suspend fun fetchTableItems(facilityPoints: FacilityPoints): FacilityPointsTableItems? {
        // memberPoints is read from state and is -1 unless updateFacility ran first.
        return mutableState.value.pointsTableItems
            ?: facilityPointsTableUseCase.executeSuspend(
                FacilityPointsTableParams(
                    memberPoints = state.value.memberPoints,
                    facilityPoints = facilityPoints,
                )
            ).data as FacilityPointsTableItems?
    }

    /**
     * Id and points are stored before reload, which reads them from state.
     */
    fun updateFacility(facilityId: Int, memberPoints: Int) {
        mutableState.update {
            it.copy(
                facilityId = facilityId,
                memberPoints = memberPoints,
            )
        }

        reload()
    }

    /**
     * Re-runs reload with the stored id. Before any updateFacility call, that id is still -1.
     */
    override fun performAction() {
        reload()
    }

    data class UiState(

        val isError: Boolean = false,

        val isLoading: Boolean = false,

        val errorMessage: String? = null,

        val facilityId: Int = -1,

        val memberPoints: Int = -1,

        val points: FacilityPoints? = null,

        val pointsTableItems: FacilityPointsTableItems? = null,
    )

    // Maps each state to its loading flag.
    private class LoadingFlow(private val upstream: Flow<UiState>) : Flow<Boolean> {
        /**
         * Each collect subscribes to upstream anew and wraps the downstream collector.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(LoadingCollector(collector))
        }

        private class LoadingCollector(
            private val downstream: FlowCollector<Boolean>
        ) : FlowCollector<UiState> {
            override suspend fun emit(value: UiState) {
                // Forwards only the loading flag of each state.
                downstream.emit(value.isLoading)
            }
        }
    }

    // Maps each state to its error flag.
    private class ErrorFlow(private val upstream: Flow<UiState>) : Flow<Boolean> {
        /**
         * Same pattern as LoadingFlow, but for the error flag.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(ErrorCollector(collector))
        }

        private class ErrorCollector(
            private val downstream: FlowCollector<Boolean>
        ) : FlowCollector<UiState> {
            override suspend fun emit(value: UiState) {
                // Forwards only the error flag of each state.
                downstream.emit(value.isError)
            }
        }
    }
}
