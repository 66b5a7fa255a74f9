/*
 * Shows a fixed set of parking info cards, pairing three drawable icons with entries from two
 * string arrays read from resources once, at construction. Each holder loads its icon through
 * Glide and sets a title and value, all picked by the holder's adapter position.
 */
package app.airport

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardItemBinding4
import com.bumptech.glide.Glide

class FacilityInfoAdapter(
    context: Context
) : RecyclerView.Adapter<FacilityInfoAdapter.FacilityInfoViewHolder>() {

    class FacilityInfoViewHolder(
        private val binding: CardItemBinding4
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(iconRes: Int, title: String, value: String) {
            Glide.with(binding.iconImage).load(iconRes).into(binding.iconImage)
            binding.subtitleText.text = title
            binding.titleText.text = value
        }
    }

    /**
     * Indexed in step with titles and values, so both arrays must hold no more entries than these
     * three icons.
     */
    private val iconResIds = listOf(
        R.drawable.ic_location_white,
        R.drawable.ic_car_white,
        R.drawable.ic_time_white
    )
    private val titles = context.resources.getStringArray(R.array.parking_info_titles)
    private val values = context.resources.getStringArray(R.array.parking_info_values)

    override fun onBindViewHolder(holder: FacilityInfoViewHolder, position: Int) {
        // The same adapter position indexes all three lists.
        val iconResId = iconResIds[holder.bindingAdapterPosition]
        val title = titles[holder.bindingAdapterPosition]
        val value = values[holder.bindingAdapterPosition]
        holder.bind(iconResId, title, value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FacilityInfoViewHolder {
        val binding = CardItemBinding4.inflate(LayoutInflater.from(parent.context), parent, false)
        return FacilityInfoViewHolder(binding)
    }

    /**
     * The count follows titles, so values needs at least as many entries.
     */
    override fun getItemCount() = titles.size
}
