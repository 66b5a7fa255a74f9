/*
 * Since toString returns the name, an adapter that shows items as strings shows facility names.
 */
package uc

/** One facility of a picker: shown by its name, [selected] on the one the picker starts on. */
data class FacilitySpinnerItem(val id: Int, val name: String, val selected: Boolean) {
    override fun toString() = name
}
