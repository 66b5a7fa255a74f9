/*
 * Sealed holder types for the facility list: a bare TextView for titles, and a ContentBinding
 * whose root is the facility row.
 */
package app.airport.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContentBinding

sealed class FacilityViewHolder(itemView: View) :  RecyclerView.ViewHolder(itemView) {

    class FacilityTitleViewHolder(val textView: TextView) : FacilityViewHolder(textView)

    class FacilityBindingViewHolder(val binding: ContentBinding) : FacilityViewHolder(binding.root)
}
