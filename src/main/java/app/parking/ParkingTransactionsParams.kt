package app.parking

/** Whose parking transactions to load: the member's card number, which each transaction carries. */
data class ParkingTransactionsParams(val customerCardNumber: String)
