/*
 * Shows each subscription as two lines, the facility name and the airport name, and sends taps to
 * the listener.
 */
package app.di

import androidx.lifecycle.LifecycleOwner

/** The account screen's monthly subscriptions: a row per subscription, tapped to open it. */
class SubscriptionsAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val eventListener: AccountEventsListener,
) : TextRowsAdapter() {

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // The cast requires every item to be a SubscriptionItems.Item, and anything else throws.
        val subscription = (getItem(position) as SubscriptionItems.Item).subscription
        // A null name shows as an empty line.
        holder.textView.text = "${subscription.facilityName.orEmpty()}\n${subscription.airportName.orEmpty()}"
        holder.textView.setOnClickListener { eventListener.onSubscriptionClicked(subscription) }
    }
}
