/*
 * Backs a popup for choosing how many guests ride the shuttle. At construction it reads the stored
 * count, builds a dropdown of counts 1 to 15 with that count preselected, and logs that the popup
 * was shown. Submitting parses the input text, saves it, logs a select_content event and emits on
 * submitEventFlow. Cancelling saves a count of 1, logs the cancel and emits the same event, so
 * collectors cannot tell the two apart.
 */
package com.selnofen.tpscustomer.ui.shuttlefinder

import android.content.res.Resources
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnofen.tpscustomer.R
import ga.AnalyticsHelper
import ic.InputState
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import lc.GuestCountProvider

class NumberOfGuestsInShuttleViewModel(
    private val saveNumberOfGuestsInShuttleUseCase: SaveGuestsInShuttleUseCase,
    private val analyticsHelper: AnalyticsHelper,
    private val resources: Resources,
    getNumberOfGuestsInShuttleUseCase: GetNumberOfGuestsInShuttleUseCase

) : ViewModel() {

    private val uiState: MutableStateFlow<UiState> =
        MutableStateFlow(UiState(createInputState(getNumberOfGuestsInShuttleUseCase.execute())))
    val uiStateFlow: StateFlow<UiState> = uiState

    private val submitEvents = MutableSharedFlow<Unit>()
    val submitEventFlow: Flow<Unit> = submitEvents

    init {
        trackShowPopup()
    }

    // Builds the dropdown of guest counts, preselecting the stored count
    private fun createInputState(selected: Int) : InputState<GuestCount> {
        val guestCounts = (1..15).map { GuestCount(it)  }
        return InputState(
            label = "",
            text = "",
            items = emptyList(),
            dropDownEnabled = MutableStateFlow(true),
            inputDataList = MutableStateFlow(guestCounts),
            selected = guestCounts.indexOfFirst {
                // A stored count of 3 gives index 2, and a count outside 1 to 15 gives -1.
                it.count == selected
            }
        )
    }

    data class GuestCount(override val count: Int): GuestCountProvider {
        /**
         * GuestCount(7) prints as "7".
         */
        override fun toString() = count.toString()
    }

    data class UiState(val inputState: InputState<GuestCount>)

    private fun trackCancelPopup() {
        val eventLabel = resources.getString(R.string.an_id_edit_guest_popup_cancel)
        val category = resources.getString(R.string.an_id_shuttle_finder)
        analyticsHelper.logPopupEvent(eventLabel, category)
    }

    private fun trackShowPopup() {
        val eventLabel = resources.getString(R.string.an_id_edit_guest_popup_show)
        val category = resources.getString(R.string.an_id_shuttle_finder)
        analyticsHelper.logPopupEvent(eventLabel, category)
    }

    private fun trackSelectContent(guestCount: Int) {
        analyticsHelper.logEvent(
            "select_content",
            bundleOf(
                "item_id" to
                        resources.getString(R.string.an_id_edit_guest_popup_show),
                "content_type" to
                        resources.getString(R.string.an_id_shuttle_finder),
                resources.getString(R.string.an_param_guest) to guestCount
            )
        )
    }


    fun onSubmitClicked() {
        // Uses the input text, not the selected index. Blank or non-numeric text gives null, so
        // nothing is saved, logged or emitted.
        val numberOfGuests = uiState.value.inputState.text.toIntOrNull()
        if (numberOfGuests != null) {
            saveNumberOfGuestsInShuttleUseCase.execute(numberOfGuests)
            trackSelectContent(numberOfGuests)
            viewModelScope.launch {
                // emit suspends, hence the coroutine. This SharedFlow has no replay, so the event
                // is dropped if no collector is active.
                submitEvents.emit(Unit)
            }
        }
    }

    fun onCancelClicked() {
        viewModelScope.launch {
            // Cancelling overwrites the stored count with 1 instead of keeping the previous value.
            saveNumberOfGuestsInShuttleUseCase.execute(1)
            trackCancelPopup()
            submitEvents.emit(Unit)
        }
    }
}
