/*
 * Adapts an Int to CountItem, and its index defaults to the value itself.
 */
package app.checkout

import app.airport.ui.CountItem

class NumberItem(val value: Int, override val index: Int = value) : CountItem {
    override fun toString(): String {
        return value.toString()
    }
}
