/*
 * Declares the two navigation calls the parking history screens make on their host.
 */
package com.selnofen.tpscustomer.ui.transaction

/** Where the parking history (TransactionActivity) goes: the expense providers, or one transaction's receipt. */
interface TransactionNavigator {
    fun openExpenseProvider()

    fun showTransactionDetail(transactionNumber: String)
}
