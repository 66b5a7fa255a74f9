/*
 * Callbacks raised by the saved-card list; onRemoveCard says whether the removal was confirmed.
 */
package app.creditcard

import app.coupons2.CreditCard

/**
 * The saved-card list's actions: a card tapped (to remove it), a card's default box ticked.
 */
interface CardProvider {
    fun onCardClicked(card: CreditCard)
    fun onRemoveCard(card: CreditCard, confirm: Boolean)
}
