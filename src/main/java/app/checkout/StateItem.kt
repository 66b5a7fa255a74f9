/*
 * Adapts a State to CountItem, indexed by stateId, shown as its abbreviation.
 */
package app.checkout

import app.airport.ui.CountItem
import app.coupons2.State

class StateItem(val state: State, override val index: Int = state.stateId) : CountItem {
    override fun toString(): String {
        return state.abbreviation
    }
}
