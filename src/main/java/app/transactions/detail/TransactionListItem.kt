/*
 * Row models the history list is built from; TransactionListItemsUseCase decides which ones appear
 * and in what order.
 */
package app.transactions.detail

import app.coupons2.ParkingTransaction

/** A row of the parking history: the expense-provider header, or a transaction. */
sealed class TransactionListItem {
    object HeaderItem : TransactionListItem()

    /** [count] is the row's background. */
    data class Transaction(val transaction: ParkingTransaction, val count: Int) : TransactionListItem()
}
