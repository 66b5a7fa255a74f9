/*
 * Adapts a CreditCard to CountItem, indexed by card id, shown via formatDisplay().
 */
package app.checkout

import app.airport.ui.CountItem
import app.coupons2.CreditCard

class CardItem(val card: CreditCard, override val index: Int = card.id) : CountItem {
    override fun toString(): String {
        return card.formatDisplay()
    }
}
