package app.di

import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows a list of AccountMenuItem entries as underlined text rows that report clicks to the event
 * listener. Items match only when they are the same instance, and content is always treated as
 * unchanged, so a row is added, removed or moved by the diff but never rebound for a changed item.
 */
class TextItemAdapter(
    private val eventListener: AccountEventsListener,
) : ListAdapter<AccountMenuItem, TextItemAdapter.TextViewHolder>(object : DiffUtil.ItemCallback<AccountMenuItem>() {
    override fun areItemsTheSame(oldItem: AccountMenuItem, newItem: AccountMenuItem): Boolean {
        // An equal but newly created item counts as a different row, so it is removed and inserted
        // rather than updated.
        return oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: AccountMenuItem, newItem: AccountMenuItem): Boolean {
        return true
    }
}) {

    class TextViewHolder(
        val textView: TextView,
    ) : RecyclerView.ViewHolder(textView)

    // Wraps the title string from item.titleRes in an UnderlineSpan and replaces the click
    // listener on each bind, so a recycled view reports the item it currently shows.
    private fun bindItem(holder: TextViewHolder, i: Int) {
        val item = getItem(i)
        holder.textView.run {
            val text = buildSpannedString {
                inSpans(UnderlineSpan()) {
                    append(
                        context.getString(item.titleRes)
                    )
                }
            }
            this.text = text
            setOnClickListener { view -> eventListener.onMenuItemClicked(item) }
        }
    }

    // The root view of item_text must be a TextView, or this cast throws.
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): TextViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.item_text, parent, false)
            .let { TextViewHolder(it as TextView) }
    }

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
