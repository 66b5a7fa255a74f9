/*
 * A single callback that the add-card screen's host implements.
 */
package app.creditcard

import app.coupons2.CreditCard

/**
 * The host of the add-card screen: told of the card once the server saved it.
 */
interface BodyView {
    fun onCardAdded(card: CreditCard)
}
