/*
 * A titled list entry whose expanded flag is flipped in place through a shared observable value.
 */
package app.checkout

import state.MutableObservableValue

class ExpandableItem(val title: String, val subtitle: String = "", val expanded: MutableObservableValue<Boolean>) {
    fun toggleExpanded() {
        expanded.value = !expanded.value
    }
}
