/*
 * Lists the customer's vehicles from VehiclesViewModel and routes the list's taps back through it.
 * The view model's items feed a small adapter: a vehicle row calls onVehicleSelected and the add
 * button calls onDismiss. The view model answers with events that the navigator turns into the
 * detail or add screens. The list is refreshed every time the view is created, so coming back from
 * another screen reloads it.
 */
package com.selnofen.tpscustomer.ui.vehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event.EventObserver
import app.ui.binding.ListWithLoadingBinding
import app.vehicle.add.ConfirmationEvent
import app.vehicle.add.VehiclesViewModel
import base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * The customer's vehicles: a vehicle tapped opens its details, the add button the add form.
 */
@AndroidEntryPoint(BaseFragment::class)
class VehicleEntryFragment : Hilt_VehicleEntryFragment<VehicleNavigator>() {

    private val model by viewModels<VehiclesViewModel>()

    private val navigator
        get() = listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ListWithLoadingBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(model)
        val adapter = VehicleRowsAdapter(model)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // A null list is shown as empty.
        model.getItemsLiveData().observe(viewLifecycleOwner) { adapter.items = it.orEmpty() }
        // The add button and a picked vehicle each open their screen.
        model.getDismissEvent().observe(viewLifecycleOwner, EventObserver { navigator?.showVehicleList() })
        model.getVehicleSelectedEvent().observe(viewLifecycleOwner, EventObserver { navigator?.showVehicleDetail(it) })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        model.refresh()
    }

    /** The list's rows: its header, one row per vehicle, the add button. */
    private class VehicleRowsAdapter(private val model: VehiclesViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Every new list rebinds all rows, since the setter calls notifyDataSetChanged without
         * diffing.
         */
        var items: List<ConfirmationEvent> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = items.size

        /**
         * View type 1 is the add button; 0 is every other row, header or vehicle.
         */
        override fun getItemViewType(position: Int) = if (items[position] is ConfirmationEvent.ActionButton) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // A Button is a TextView, so onBindViewHolder can cast either holder's view to
            // TextView. The padding is in raw pixels, not dp.
            val view = if (viewType == 1) Button(parent.context) else TextView(parent.context).apply { setPadding(32, 24, 32, 24) }
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView as TextView
            when (val item = items[position]) {
                is ConfirmationEvent.Header -> {
                    view.text = item.header.title
                    // Clears any click listener that a recycled vehicle or button row left behind.
                    view.setOnClickListener(null)
                }
                is ConfirmationEvent.VehicleItem -> {
                    // Two lines: the make followed by colour and year, then the plate label.
                    view.text = "${item.vehicle.carMake} ${item.vehicle.colorAndYear}\n${item.vehicle.plateLabel}"
                    // item.icon is a drawable resource id placed at the start edge; 0 would mean
                    // no drawable.
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0)
                    view.setOnClickListener { model.onVehicleSelected(item.vehicle) }
                }
                is ConfirmationEvent.ActionButton -> {
                    view.text = item.title
                    // The button goes through the view model's dismiss event, which the fragment
                    // turns into showVehicleList.
                    view.setOnClickListener { model.onDismiss() }
                }
            }
        }
    }

    companion object {
        fun newInstance() = VehicleEntryFragment()
    }
}
