/*
 * Row callbacks for the parking history. PriceModel's item selection opens the chosen transaction,
 * which must not be null because !! throws on null.
 */
package app.transactions.detail

import app.coupons2.ParkingTransaction
import app.coupons2.PriceModel

/** What the parking history's rows ask for: a transaction's receipt, loading again, closing. */
interface TransactionEventListener : PriceModel {
    fun showTransaction(transaction: ParkingTransaction)

    fun save()

    fun cancel()

    override fun selectItem(transaction: ParkingTransaction?) = showTransaction(transaction!!)
}
