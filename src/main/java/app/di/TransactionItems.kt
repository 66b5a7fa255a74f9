/*
 * Three row kinds; Empty and More are singletons, each equal only to itself.
 */
package app.di

import app.coupons2.ParkingTransaction

/**
 * Rows of the account screen's transactions section: a transaction, the note shown when there is
 * none, or the link to all of them.
 */
sealed class TransactionItems {
    data class Item(val transaction: ParkingTransaction) : TransactionItems()
    object Empty : TransactionItems()
    object More : TransactionItems()
}
