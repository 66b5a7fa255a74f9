/*
 * Shows a mixed list of section titles and facility rows. getItemViewType returns each item's
 * layout resource id, onCreateViewHolder maps that id back to a TextView holder or a
 * ContentBinding holder, and onBindViewHolder casts the holder to the matching type. Title rows
 * are styled from color resources, and facility rows bind the facility, the shared presenter and
 * the lifecycle owner.
 */
package app.airport.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import app.airport.ui.FacilityViewHolder.FacilityBindingViewHolder
import app.airport.ui.FacilityViewHolder.FacilityTitleViewHolder
import app.executors.AppExecutors
import app.ui.binding.ContentBinding
import androidx.core.content.ContextCompat

class FacilityListAdapter(
        private val lifecycleOwner: LifecycleOwner,
        private val facilitySelectedListener: ItemPresenter,
        appExecutors: AppExecutors
) : DiffListAdapter<ListItem2, FacilityViewHolder>(appExecutors,
                object: DiffUtil.ItemCallback<ListItem2>() {
                    /**
                     * Titles match by text and facilities by id. A title never matches a facility,
                     * so a change of kind counts as a removal plus an insertion.
                     */
                    override fun areItemsTheSame(oldItem: ListItem2, newItem: ListItem2): Boolean {
                        return when (oldItem)  {
                            is ListItem2.Title -> if (newItem is ListItem2.Title) oldItem.text == newItem.text else false
                            is ListItem2.Facility -> if (newItem is ListItem2.Facility) oldItem.facility.id == newItem.facility.id else false
                        }
                    }

                    /**
                     * Only the background color is compared for titles and only the name for
                     * facilities, so changes to other fields do not trigger a rebind.
                     */
                    override fun areContentsTheSame(oldItem: ListItem2, newItem: ListItem2): Boolean {
                        return when (oldItem)  {
                            is ListItem2.Title -> if (newItem is ListItem2.Title) oldItem.backgroundColor == newItem.backgroundColor else false
                            is ListItem2.Facility -> if (newItem is ListItem2.Facility) oldItem.facility.name== newItem.facility.name else false
                        }
                    }
                }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FacilityViewHolder {
        with(LayoutInflater.from(parent.context)) {
            return when(viewType) {
                R.layout.layout_facility_title -> FacilityTitleViewHolder( inflate(R.layout.layout_facility_title, parent, false) as TextView)
                R.layout.content -> FacilityBindingViewHolder(ContentBinding.inflate(this, parent, false))
                else -> throw IllegalArgumentException("Layout from res id must be of type FacilityHolder")
            }
        }
    }

    // Using the layout id as the view type keeps this method and onCreateViewHolder in step, so
    // any new item kind needs a case in both.
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is ListItem2.Title -> R.layout.layout_facility_title
            is ListItem2.Facility -> R.layout.content
        }
    }

    override fun onBindViewHolder(holder: FacilityViewHolder, position: Int) {
        val item = getItem(position)
        when (item) {
            is ListItem2.Title -> {
                (holder as FacilityTitleViewHolder).textView.run {
                    text = item.text
                    // textColor and backgroundColor hold color resource ids, which are resolved
                    // here against the view's context.
                    setTextColor(ContextCompat.getColor(context, item.textColor))
                    setBackgroundColor(ContextCompat.getColor(context, item.backgroundColor))
                }

            }
            is ListItem2.Facility -> {
                (holder as FacilityBindingViewHolder).binding.run {
                    setState(facilitySelectedListener)
                    setItem(item.facility)
                    // The lifecycle owner lets LiveData used inside the bound layout keep the row
                    // updated.
                    setLifecycleOwner(this@FacilityListAdapter.lifecycleOwner)
                }
            }
        }
    }

    companion object
}
