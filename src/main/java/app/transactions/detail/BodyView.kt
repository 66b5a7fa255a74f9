package app.transactions.detail

import app.coupons2.ParkingTransaction

/**
 * defines the view state of this screen's body
 */
sealed class BodyView {
    // show the transaction
    data class Transaction(val transaction: ParkingTransaction, val background: Int) : BodyView()

    /**
     * State with no transaction to show.
     */
    object Idle : BodyView()
}
