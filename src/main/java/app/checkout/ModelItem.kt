/*
 * Adapts a CarMake to CountItem, indexed by its id, shown by name.
 */
package app.checkout

import app.airport.ui.CountItem
import app.coupons2.CarMake

class ModelItem(val model: CarMake, override val index: Int = model.id) : CountItem {
    override fun toString(): String {
        return model.name
    }
}
