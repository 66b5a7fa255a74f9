/*
 * Carries an optional email and a receipt-sending flag as one ConfirmationDialog variant.
 */
package app.checkout

data class AddEmail(val email: String?, val sendReceipts: Boolean) : ConfirmationDialog
