/*
 * Holds the three view holders the airport list uses: one wraps a bare TextView for titles, and
 * two wrap generated bindings whose root view becomes the holder's item view.
 */
package app.airport.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DetailBinding
import app.ui.binding.ItemDetailBinding

internal sealed class AirportViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    class TextViewHolder(val textView: TextView) : AirportViewHolder(textView)
    class CardViewHolder(val binding: DetailBinding) : AirportViewHolder(binding.root)
    class RowViewHolder(val binding: ItemDetailBinding) : AirportViewHolder(binding.root)
}
