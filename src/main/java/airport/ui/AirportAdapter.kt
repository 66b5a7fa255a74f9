/*
 * Shows a mixed list of airport rows, facility cards and placeholders in a RecyclerView, diffing
 * list updates with the given AppExecutors. getItemViewType maps each ListItem subtype to a layout
 * id. onCreateViewHolder turns that id back into the matching ViewHolder subclass and its binding.
 * onBindViewHolder casts the holder to that subclass and fills it. Facility cards also get the
 * lifecycle owner and the ItemPresenter passed to the constructor.
 */
package airport.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.airport.ui.DiffListAdapter
import app.airport.ui.ItemPresenter
import app.executors.AppExecutors
import app.ui.binding.PriceSummaryBaseBinding
import app.ui.binding.ProfileCardBase

class AirportAdapter(
  private val lifecycleOwner: LifecycleOwner,
  private val facilitySelectedListener: ItemPresenter,
  appExecutors: AppExecutors
) : DiffListAdapter<ListItem, AirportAdapter.ViewHolder>(appExecutors,
    object : DiffUtil.ItemCallback<ListItem>() {
      /**
       * Airports count as unchanged when airportCode and name both match, so a change to any other
       * airport field won't rebind the row. Facilities use full equality of facility.
       */
      override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return when (oldItem) {
          is ListItem.EmptyItem -> newItem is ListItem.EmptyItem
          is ListItem.AirportHolder -> newItem is ListItem.AirportHolder &&
              oldItem.airport.airportCode == newItem.airport.airportCode &&
              oldItem.airport.name == newItem.airport.name
          is ListItem.FacilityHolder -> newItem is ListItem.FacilityHolder &&
              oldItem.facility == newItem.facility

        }
      }

      /**
       * Airports and facilities are matched by id, and any two EmptyItem values are the same item.
       * Items of different subtypes never match.
       */
      override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return when (oldItem) {
          is ListItem.EmptyItem -> newItem is ListItem.EmptyItem
          is ListItem.AirportHolder -> newItem is ListItem.AirportHolder && oldItem.airport.id == newItem.airport.id
          is ListItem.FacilityHolder -> newItem is ListItem.FacilityHolder && oldItem.facility.id == newItem.facility.id

        }
      }
    }) {

  // The layout resource id doubles as the view type, so onCreateViewHolder must accept exactly
  // these three ids.
  override fun getItemViewType(position: Int): Int {
    return when (getItem(position)) {
      is ListItem.AirportHolder -> R.layout.airport_item
      is ListItem.FacilityHolder -> R.layout.profile_parking_spot
      is ListItem.EmptyItem -> R.layout.placeholder
    }
  }

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
    // Any view type other than the three layout ids throws IllegalArgumentException.
    return when (viewType) {
      R.layout.profile_parking_spot -> {
        ViewHolder.FacilityViewHolder(
            ProfileCardBase.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
      }
      R.layout.airport_item -> {
        ViewHolder.AirportViewHolder(
            PriceSummaryBaseBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
      }
      R.layout.placeholder -> {
        ViewHolder.PlaceholderViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.placeholder, viewGroup, false))
      }
      else -> throw IllegalArgumentException("View type not allowed for this adapter")
    }
  }

  override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
    val item = getItem(position)

    // The casts work only because getItemViewType and onCreateViewHolder pair each ListItem
    // subtype with its holder class. Changing one mapping without the other throws
    // ClassCastException here. A placeholder has nothing to bind.
    when (item) {
      is ListItem.EmptyItem -> return
      is ListItem.AirportHolder -> (viewHolder as ViewHolder.AirportViewHolder).binding.also {
        it.model = item.airport
      }
      is ListItem.FacilityHolder -> (viewHolder as ViewHolder.FacilityViewHolder).binding.also {
        it.lifecycleOwner = lifecycleOwner
        it.presenter = facilitySelectedListener
        it.model = item.facility
      }
    }
  }

  // One subclass per view type. PlaceholderViewHolder keeps a plainly inflated view with no
  // binding.
  sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    class AirportViewHolder(val binding: PriceSummaryBaseBinding) : ViewHolder(binding.root)
    class FacilityViewHolder(val binding: ProfileCardBase) : ViewHolder(binding.root)
    class PlaceholderViewHolder(view: View) : ViewHolder(view)
  }


  companion object
}
