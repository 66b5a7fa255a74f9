/*
 * Upsell screen state: an optional message, whether it was added, and popup display flags.
 */
package app.checkout

import app.coupons2.UpsellMessage

data class UpsellState(
    val upsellMessage: UpsellMessage? = null,
    val added: Boolean = false,
    val showAsPopup: Boolean = false,
    val popupWasShown: Boolean = false,
)
