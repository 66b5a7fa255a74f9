/*
 * Dropdown form field that keeps its option list and current selection in observable state and
 * reports every selection change to a caller callback. UI code passes selectionListener to the
 * picker. Each call stores the chosen item in selectedState and then forwards it, so
 * selectedIndexState, which is recomputed on each read, reflects the newest choice before
 * onSelectedItemChanged runs.
 */
package app.forms.field

import app.airport.ui.CountItem
import state.MutableObservableValue
import state.ObservableValue
import state.StateFactory

class DropdownField(
    fieldName: String,
    value: String = "",
    placeholderText: String,
    validations: List<Validator>,
    isVisible: ObservableValue<Boolean>,
    enabled: Boolean = true,
    val onSelectedItemChanged: ((CountItem?) -> Unit) = {},
    val items: MutableObservableValue<List<CountItem>>,
    private val selectedIndex: Int? = -1,
    val isEnabled: ObservableValue<Boolean> = StateFactory.create(true),
) : FormField(
    fieldName,
    value,
    placeholderText,
    validations = validations,
    isVisible = isVisible,
    enabled = enabled,
) {

    // Exposes the same items object read-only, so updates to items show up here.
    val optionsState: ObservableValue<List<CountItem>> = items

    val selectedState = StateFactory.create<CountItem?>(null)

    // Emits before calling the callback, so the callback already sees the new selection.
    val selectionListener: (CountItem?) -> Unit = { item ->
        selectedState.tryEmit(item)
        onSelectedItemChanged(item)
    }

    // ----- derived state -----
    // Position of the selected item among the options, or the initial index when none matches.
    val selectedIndexState: Int?
        get() = optionsState.value.withIndex().firstOrNull { (_, item) ->
            val selected = selectedState.value
            // Matches on CountItem.index rather than list position: with options whose indexes are
            // 3 and 7, selecting the item with index 7 yields 1.
            selected != null && item.index == selected.index
        }?.index ?: selectedIndex
}
