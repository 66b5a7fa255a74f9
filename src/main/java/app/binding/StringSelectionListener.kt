/*
 * One callback that takes the selected item as a non-null String.
 */
package app.binding

/**
 * Told the text picked in the bound spinner.
 */
interface StringSelectionListener {
    fun onStringSelected(item: String)
}
