/*
 * Compares rows by equality in both checks, so DiffUtil treats any changed row as a removal plus
 * an insertion rather than an update.
 */
package app.menu

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are data classes: a row is the same, and unchanged, when it is equal. A row holding a new
 * click lambda therefore counts as a new row.
 */
class ItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem == newItem
}
