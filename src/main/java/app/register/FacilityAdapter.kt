/*
 * Spinner adapter for facility choices that can drop its placeholder entry once and reports each
 * facility's id as the item id.
 */
package app.register

import android.content.Context
import android.widget.ArrayAdapter

class FacilityAdapter (
	context: Context,
	facilities: MutableList<FacilityItem>
) : ArrayAdapter<FacilityItem>(
	context,
	// Setting the layout to android.R.layout.simple_spinner_item results in default spinner field
	android.R.layout.simple_spinner_item,
	facilities
) {
	private var placeholderRemoved = false

	fun removePlaceholder() {
		// An empty list or an earlier call makes this a no-op.
		if (count < 1 || placeholderRemoved) {
			return
		}
		placeholderRemoved = true

		remove(FacilityItem.Placeholder)
		// once removed call notifyDataSetChanged
		notifyDataSetChanged()
	}

	/**
	 * The placeholder reports -1; a missing item uses the default id.
	 */
	override fun getItemId(i: Int) = when (val item = getItem(i)) {
		is FacilityItem.Facility -> item.facility.id.toLong()
		is FacilityItem.Placeholder -> -1L
		null -> super.getItemId(i)
	}
}
