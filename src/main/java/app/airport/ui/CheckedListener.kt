/*
 * One callback per click, so repeated clicks report each toggle in turn.
 */
package app.airport.ui

/**
 * Told the new checked state each time the bound button is clicked.
 */
interface CheckedListener {
    fun onCheckedChanged(checked: Boolean)
}
