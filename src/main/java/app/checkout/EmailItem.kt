/*
 * Adapts an EmailAddress to CountItem, indexed by its id through toInt(), shown as the bare
 * address.
 */
package app.checkout

import app.airport.ui.CountItem
import app.coupons2.EmailAddress

class EmailItem(val email: EmailAddress, override val index: Int = email.id.toInt()) : CountItem {
    override fun toString(): String {
        return email.address
    }
}
