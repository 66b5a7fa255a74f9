/*
 * Shows the car-care services of a booking as a list and turns the chosen service into the booking
 * passed to confirmation. onViewCreated reads the parcelled CarCareParams and starts the view
 * model with the fragment's arguments; each screen state rebuilds the adapter's rows, and taps go
 * back to the view model through its CarCarePresenter side. The event stream drives navigation:
 * Continue asks for refreshed prices, and only a SelectionUpdate leaves the screen, through
 * goToCheckout.
 */
package com.selnofen.tpscustomer.ui.makereservation

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.booking.CarCareParams
import app.booking.CarCarePresenter
import app.booking.CarCareScreenState
import app.coupons2.CarCareModel
import app.extensions.setToolbarTitle
import app.extensions.setupToolbar
import app.ui.binding.CarCareFragmentBinding
import com.selnofen.tpscustomer.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The car-care services the chosen parking product offers for the stay: a tapped service is added
 * to the booking, paid in cash or, where the member has the points, with points; Continue goes on
 * to the checkout with it. With no service to offer, the checkout follows at once.
 */
@AndroidEntryPoint(MakeReservationScreen::class)
class CarCareFragment : Hilt_CarCareFragment() {

    /**
     * Scoped to this fragment, so the state survives view recreation while the fragment lives.
     */
    private val viewModel: CarCareViewModel by viewModels()

    /**
     * Set in onViewCreated; goToCheckout builds the next booking from it.
     */
    private lateinit var params: CarCareParams

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<CarCareFragmentBinding>(inflater, R.layout.car_care_fragment, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        val adapter = ServiceAdapter(viewModel)
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        // Every new state replaces the whole row list.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { adapter.submit(it) }
        // Collection runs in the view's lifecycle scope and stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    // Continue does not leave the screen itself; navigation happens only when a
                    // SelectionUpdate arrives.
                    CarCareEvent.Continue -> viewModel.refreshPrices()
                    is CarCareEvent.SelectionUpdate -> goToCheckout(event.selection)
                    is CarCareEvent.CartCount -> Unit
                }
            }
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        setupToolbar()
        setToolbarTitle(R.string.car_care)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // From API 33 the typed getParcelable is used, and the untyped one below that;
        // requireNotNull throws IllegalArgumentException when the arguments hold no params.
        params = requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) requireArguments().getParcelable(KEY_PARAMS, CarCareParams::class.java)
            else requireArguments().getParcelable(KEY_PARAMS)
        )
        // The whole arguments bundle goes along, including the parking type that newInstance
        // stores next to the params.
        viewModel.initialize(requireArguments(), params.contactInfoParams)
    }

    /** The checkout of the booking, with the service chosen (and how it is paid) or none. */
    private fun goToCheckout(selection: ReservationSelection) {
        // A Selection copies the service id and points flag; carInfoRequired stays true if the
        // booking or the service needs it. With no selection the service is -1 and points are off.
        val booking = params.contactInfoParams
        listener?.navigateToConfirmation(
            if (selection is ReservationSelection.Selection) booking.copy(
                service = selection.serviceId,
                pointsUsedOnService = selection.isPointsUsedOnService,
                carInfoRequired = booking.carInfoRequired || selection.carInfoRequired,
            ) else booking.copy(service = -1, pointsUsedOnService = false),
            false
        )
    }

    /**
     * The categories' titles and, under each, a row per service and vehicle size, with one more to
     * pay it with points where the member has them; the chosen row is checked.
     */
    private class ServiceAdapter(private val presenter: CarCarePresenter) : RecyclerView.Adapter<ServiceAdapter.Holder>() {
        /**
         * Category rows carry only a title; service rows carry the item, the payment mode and the
         * checked state.
         */
        private class Row(val title: String?, val item: CarCareModel.CarCareItem?, val withPoints: Boolean, val checked: Boolean)

        private var rows: List<Row> = emptyList()

        fun submit(state: CarCareScreenState) {
            /**
             * Each option yields its primary and secondary items, each as a cash row plus a points
             * row when hasRequiredPoints holds: two items where only the second has the points
             * give three rows. A row is checked when its item id and payment mode both match the
             * state.
             */
            rows = state.items.flatMap { row ->
                when (row) {
                    is AirportEventListener.Category -> listOf(Row(row.name, null, false, false))
                    is AirportEventListener.CarCareOption -> listOfNotNull(row.carCareModel.primaryItem, row.carCareModel.secondaryItem)
                        .flatMap { item ->
                            listOf(false, true).filter { !it || item.hasRequiredPoints }.map { withPoints ->
                                Row(null, item, withPoints,
                                    state.selectedItem?.id == item.id && state.payWithPointsChecked == withPoints)
                            }
                        }
                }
            }
            /**
             * The rows are replaced without a diff, so the whole list is rebound.
             */
            notifyDataSetChanged()
        }

        /**
         * Type 0 marks title rows and type 1 service rows; onCreateViewHolder picks the layout
         * from it.
         */
        override fun getItemViewType(position: Int) = if (rows[position].item == null) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            LayoutInflater.from(parent.context).inflate(
                if (viewType == 0) android.R.layout.simple_list_item_1 else android.R.layout.simple_list_item_multiple_choice,
                parent, false
            )
        )

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val row = rows[position]
            val item = row.item
            // Title rows get no click listener, and type 0 holders are never reused for service
            // rows.
            if (item == null) {
                holder.text.text = row.title
                return
            }
            val context = holder.itemView.context
            holder.text.text = if (row.withPoints) context.getString(R.string.car_care_pay_with_points, item.name, item.vehicleTypeName, item.pointsRequired)
                else context.getString(R.string.car_care_item, item.name, item.vehicleTypeName, item.getPriceText())
            (holder.text as CheckedTextView).isChecked = row.checked
            // Tapping the checked row sends null and clears the choice; tapping another row sends
            // its item with that row's payment mode.
            holder.itemView.setOnClickListener { presenter.onItemSelected(item.takeUnless { row.checked }, row.withPoints) }
        }

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Both platform layouts hold text1; in the multiple-choice layout it is the
             * CheckedTextView that onBindViewHolder casts to.
             */
            val text: TextView = view.requireViewById(android.R.id.text1)
        }
    }

    companion object {
        private const val KEY_PARAMS = "carCareParamsKey"

        /** The services for [params]' booking; the parking type is the screen's title. */
        fun newInstance(params: CarCareParams) = CarCareFragment().apply {
            // The parking type is stored under its own key next to the parcelled params.
            arguments = bundleOf(KEY_PARAMS to params, "parkingTypeKey" to params.parkingType)
        }
    }
}
