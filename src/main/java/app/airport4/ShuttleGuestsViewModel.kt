/*
 * Drives a shuttle guest-count step with a dropdown of counts from 1 to 15, logging analytics
 * events whose names come from string resources. UI state sits in a MutableStateFlow of
 * ShuttleUiState, and navigation is a MutableSharedFlow of Unit with no replay, so an emit reaches
 * only collectors active at that moment. On creation it logs the initial view event.
 * onSubmitGuests parses the field's value, saves it, logs the selection and emits navigation.
 * showWarningAndEmit logs a warning event and emits navigation without saving anything.
 */
package app.airport4

import android.content.res.Resources
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.airport.ui.CountItem
import app.forms.field.DropdownField
import app.shuttle.SaveGuestsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import state.StateFactory
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ShuttleViewModel @Inject constructor(
    private val saveNumberOfGuestsInShuttleUseCase: SaveGuestsUseCase,
    private val analyticsHelper: AnalyticsLogger,
    private val resources: Resources
) : ViewModel() {

    /**
     * index returns the count itself, so GuestCountItem(1) has index 1 while it sits at position 0
     * of the items list; equality and hash also go by the count.
     */
    class GuestCountItem(val value: Int) : CountItem {
        override val index: Int get() = value

        override fun equals(other: Any?): Boolean =
            other is GuestCountItem && this.value == other.value

        override fun hashCode(): Int = value
        override fun toString(): String = value.toString()
    }

    /**
     * Equality goes only through inputState, so setting the StateFlow to a state with an equal
     * inputState does not re-emit.
     */
    class ShuttleUiState(val inputState: DropdownField) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShuttleUiState) return false

            if (inputState != other.inputState) return false

            return true
        }

        override fun hashCode(): Int {
            return inputState.hashCode()
        }

        override fun toString(): String {
            return "UiState(inputState=$inputState)"
        }
    }

    private val _state = MutableStateFlow(ShuttleUiState(createInitialState()))

    private val uiStateFlow: StateFlow<ShuttleUiState> = _state

    private val _navigation = MutableSharedFlow<Unit>()

    private val navigationFlow: SharedFlow<Unit> = _navigation

    /**
     * Runs after _state is built, so the initial event is logged once the dropdown state exists.
     */
    init {
        showInitialMessage()
    }

    /**
     * The value starts empty, so onSubmitGuests returns early until the field's value holds a
     * number.
     */
    private fun createInitialState(): DropdownField =
        DropdownField(
            fieldName = "",
            value = "",
            placeholderText = "",
            validations = emptyList(),
            isVisible = StateFactory.create(true),
            items = StateFactory.create((1..15).map { GuestCountItem(it) }),
            selectedIndex = 0
        )

    private fun showGuestWarning() {
        analyticsHelper.logCustomEvent(
            resources.getString(R.string.component_name_verify_guests_size),
            resources.getString(R.string.content_type)
        )
    }

    private fun showInitialMessage() {
        analyticsHelper.logCustomEvent(
            resources.getString(R.string.init_component_name_verify_guests_size),
            resources.getString(R.string.content_type)
        )
    }

    /**
     * item_id reuses the initial component name, and the guest count is put under a key read from
     * resources.
     */
    private fun logSelectContent(nrGuests: Int) {
        analyticsHelper.logEvent(
            "select_content",
            bundleOf(
                "item_id" to resources.getString(R.string.init_component_name_verify_guests_size),
                "content_type" to resources.getString(R.string.content_type),
                resources.getString(R.string.item_variant) to nrGuests
            )
        )
    }

    fun onSubmitGuests() {
        // "3" gives 3; an empty or non-numeric value returns here, before the save, the log and
        // the navigation.
        val nrGuests = _state.value.inputState.value.toIntOrNull() ?: return
        saveNumberOfGuestsInShuttleUseCase.save(nrGuests)
        logSelectContent(nrGuests)
        // emit suspends, so it runs in a coroutine; the save and the log have already run
        // synchronously.
        viewModelScope.launch {
            _navigation.emit(Unit)
        }
    }

    fun getNavigationFlow() = navigationFlow

    fun getUiStateFlow() = uiStateFlow

    /**
     * Nothing is saved here, and the warning is logged inside the coroutine just before navigation
     * is emitted.
     */
    fun showWarningAndEmit() {
        viewModelScope.launch {
            showGuestWarning()
            _navigation.emit(Unit)
        }
    }
}
