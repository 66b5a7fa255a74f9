package app.di

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** The account screen's monthly subscriptions: a row per subscription, tapped to open it. */
class SubscriptionsAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val eventListener: AccountEventsListener,
) : ListAdapter<Any, SubscriptionsAdapter.RowHolder>(SameRow) {

    class RowHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false) as TextView)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val subscription = (getItem(position) as SubscriptionItems.Item).subscription
        holder.textView.text = "${subscription.facilityName.orEmpty()}\n${subscription.airportName.orEmpty()}"
        holder.textView.setOnClickListener { eventListener.onSubscriptionClicked(subscription) }
    }
}
