package app.points

import app.booking.ProgressModel

/**
 * Toggles one day's selection and recomputes which disabled days can still be picked.
 */
class SelectedItemUpdater {

    /**
     * Updates the ProgressModel list based on the selected item and the current balance.
     *
     * @param selectedItem   The item that was selected or deselected.
     * @param items          The existing list of ProgressModel items.
     * @param currentBalance The user's current available points balance.
     * @return An updated list of ProgressModel items with the selected item toggled.
     */
    fun updateSelection(
        selectedItem: ProgressModel,
        items: List<ProgressModel>,
        currentBalance: Int
    ): List<ProgressModel> {
        // Builds new items and leaves the input list as it was.
        return items.map { item ->
            when {
                // Days are matched by dayNumber, so dayNumber must be unique in the list or
                // several items toggle together.
                item.dayNumber == selectedItem.dayNumber -> {
                    // Toggle the state of the selected item
                    when (selectedItem) {
                        is ProgressModel.ButtonStateDisabled -> ProgressModel.ButtonStateEnabled(
                            points = selectedItem.points,
                            title = selectedItem.title,
                            dayNumber = selectedItem.dayNumber
                        )

                        is ProgressModel.ButtonStateEnabled -> ProgressModel.ButtonStateDisabled(
                            points = selectedItem.points,
                            title = selectedItem.title,
                            dayNumber = selectedItem.dayNumber,
                            isEnabled = true //Always true here as we are toggling to Disabled mode
                        )
                    }
                }

                // Already-selected days keep their state whatever the balance.
                item is ProgressModel.ButtonStateEnabled -> {
                    // Keep enabled items unchanged
                    item
                }

                // currentBalance must already reflect the toggle; otherwise unselected days are
                // compared against a stale balance.
                item is ProgressModel.ButtonStateDisabled -> {
                    // Update the state of disabled items based on balance
                    val isEnabled = currentBalance >= item.points
                    item.copy(isEnabled = isEnabled)
                }

                else -> item
            }
        }

    }
}
