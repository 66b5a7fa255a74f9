/*
 * Shows recent transactions the way ReservationsAdapter shows reservations: the facility name
 * above the date and price, with taps sent to the listener.
 */
package app.di

import androidx.lifecycle.LifecycleOwner

/**
 * The account screen's recent transactions: a row per parking transaction, the note when there is
 * none and the link to the whole history.
 */
class TransactionsAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val eventListener: AccountEventsListener,
) : TextRowsAdapter() {

    /**
     * Holders are recycled, so every branch sets both the text and the listener, and the else
     * branch reached by Empty clears it.
     */
    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val textView = holder.textView
        when (val item = getItem(position)) {
            is TransactionItems.Item -> {
                val transaction = item.transaction
                // The date and price are shown as the transaction formats them, two spaces apart.
                textView.text = "${transaction.facilityName}\n${transaction.formattedDate}  ${transaction.formattedPrice}"
                textView.setOnClickListener { eventListener.onExpenseSelected(transaction) }
            }
            is TransactionItems.More -> {
                textView.setText(R.string.account_view_all)
                textView.setOnClickListener { eventListener.onViewAllTransactionsClicked() }
            }
            else -> {
                textView.setText(R.string.account_no_transactions)
                textView.setOnClickListener(null)
            }
        }
    }
}
