/*
 * One callback, and the transaction it passes may be null.
 */
package app.coupons2

/** A transaction row's tap. */
interface PriceModel {
    fun selectItem(transaction: ParkingTransaction?)
}
