/*
 * Shows a subscription's payment transactions in the platform's two-line list row, diffing updates
 * through DiffListAdapter on the given executors. Rows are matched by webTransactionID and are
 * rebound only when the transaction as a whole differs.
 */
package app.billing.payments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.airport.ui.DiffListAdapter
import app.coupons2.MonthlySubscription
import app.executors.AppExecutors
import app.helpers.DateFormatter

/**
 * A subscription's payments, one row each: the month it paid for, and its amount and date; a tap
 * on a row hands its payment to [onItemClick].
 */
class DateRangeAdapter(
    appExecutors: AppExecutors,
    private val onItemClick: (MonthlySubscription.Transaction) -> Unit
) : DiffListAdapter<MonthlySubscription.Transaction, DateRangeAdapter.RowHolder>(
    appExecutors,
    object : DiffUtil.ItemCallback<MonthlySubscription.Transaction>() {
        /**
         * The same web transaction id means the same row, even if its fields changed;
         * areContentsTheSame then decides whether to rebind it.
         */
        override fun areItemsTheSame(oldItem: MonthlySubscription.Transaction, newItem: MonthlySubscription.Transaction) =
            oldItem.webTransactionID == newItem.webTransactionID

        override fun areContentsTheSame(oldItem: MonthlySubscription.Transaction, newItem: MonthlySubscription.Transaction) = oldItem == newItem
    }
) {
    class RowHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val transaction = getItem(position)
        /**
         * The first line shows the paid-for range as start date, a dash, then end date, both in
         * month/day/year form.
         */
        holder.itemView.requireViewById<TextView>(android.R.id.text1).text = "${date(transaction.startDate)} - ${date(transaction.endDate)}"
        /**
         * The leading dollar sign is literal and the amount has two decimals, so an amount of 12.5
         * shows as $12.50, followed by the payment date.
         */
        holder.itemView.requireViewById<TextView>(android.R.id.text2).text = "$%.2f, ${date(transaction.paymentDate)}".format(transaction.amount)
        /**
         * The click listener captures this row's transaction at bind time.
         */
        holder.itemView.setOnClickListener { onItemClick(transaction) }
    }

    // Reformats an API timestamp in the form yyyy-MM-dd'T'HH:mm:ss into month/day/year and drops
    // the time.
    private fun date(apiDate: String) = DateFormatter.convert(apiDate, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy")
}
