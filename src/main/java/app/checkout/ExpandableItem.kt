package app.checkout

import app.livedata.BooleanLiveDataField

/**
 * Expanded state sits in an observable field so bound views update on toggle.
 */
class ExpandableItem(val title: String, val subtitle: String = "", val expanded: BooleanLiveDataField) {
    fun toggleExpanded() {
        expanded.value = !expanded.value
    }
}
