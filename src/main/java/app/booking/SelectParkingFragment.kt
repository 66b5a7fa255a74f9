/*
 * Shows every available parking type from the airport search described by SelectProductParams and
 * turns a tap into the booking's next step. The params arrive as a Parcelable argument, are read
 * in onViewCreated and drive ParkingSearchViewModel.search. The view model's loading, inventory
 * and error LiveData then drive the spinner, the list and an error dialog. ProductAdapter flattens
 * facilities into facility-and-type rows and hands the tapped pair to onProductSelected. That
 * method builds ContactInfoParams from the params, the tapped type and the loaded inventory, then
 * passes it to the host listener, either through the car-care list or straight to the
 * confirmation.
 */
package app.booking

import airport.ui.ParkingTypeInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.airport.ui.InfoDialog
import app.airport2.FacilityInventory
import app.extensions.setToolbarTitle
import app.extensions.setupToolbar
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.makereservation.MakeReservationScreen
import dagger.hilt.android.AndroidEntryPoint

/**
 * The parking products of the searched airport for the stay, with their prices and points; the
 * chosen one goes on to the checkout.
 */
@AndroidEntryPoint(MakeReservationScreen::class)
class SelectParkingFragment : Hilt_SelectParkingFragment() {

    /**
     * Scoped to this fragment, so the loaded inventory is kept across rotation and
     * onProductSelected can read its latest value.
     */
    private val viewModel: ParkingSearchViewModel by viewModels()

    /**
     * Set in onViewCreated, before any row can be tapped or any search runs.
     */
    private lateinit var params: SelectProductParams

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.select_parking, container, false)

    override fun onStart() {
        super.onStart()
        setupToolbar()
        setToolbarTitle(R.string.parking)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // API 33 added the typed getParcelable; older versions use the untyped one. A missing
        // argument makes requireNotNull throw IllegalArgumentException.
        params = requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) requireArguments().getParcelable(KEY_PARAMS, SelectProductParams::class.java)
            else requireArguments().getParcelable(KEY_PARAMS)
        )
        val list = view.requireViewById<RecyclerView>(R.id.parking_list)
        val progress = view.requireViewById<View>(R.id.parking_progress)
        val adapter = ProductAdapter(::onProductSelected)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        viewModel.loading.observe(viewLifecycleOwner) { progress.visibility = if (it) View.VISIBLE else View.GONE }
        // Only the FacilityInventory entries of the facility list are shown.
        viewModel.inventoryLiveData.observe(viewLifecycleOwner) { state ->
            adapter.submit(state.inventory.facilities.filterIsInstance<FacilityInventory>())
        }
        // A null or empty message shows nothing.
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            if (!message.isNullOrEmpty()) InfoDialog.show(childFragmentManager, getString(R.string.error), message)
        }
        // Runs every time the view is created, so returning from the back stack searches again.
        viewModel.search(
            params.airportId, params.checkIn, params.checkOut, params.reservationId, params.redeemingPoints,
            params.userOptsToSeePoints, params.customerId, params.promoCampaignCode, params.isFromRecentSearch,
            params.startingPoint.orEmpty()
        )
    }

    /** Points pay for every day of the stay when the search asked to redeem them. */
    private fun onProductSelected(facility: FacilityInventory, parkingType: ParkingTypeInfo) {
        // With no inventory yet the tap is ignored, because the customer id and airport code come
        // from the inventory.
        val state = viewModel.inventoryLiveData.value ?: return
        // Takes the largest numberOfDays among the type's points tiers and lists every day up to
        // it, but only when redeeming. Tiers of 1, 3 and 5 days give "1,2,3,4,5". No tiers, or no
        // redeeming, give null, and 0 days give an empty string.
        val daysAwarded = parkingType.pointsRequired.maxByOrNull { it.numberOfDays }?.numberOfDays
            ?.takeIf { params.redeemingPoints }?.let { days -> (1..days).joinToString(",") }
        // payInfoRequired is always true here; every other value comes from the search params, the
        // tapped facility and type, or the inventory state.
        val booking = ContactInfoParams(
            checkIn = params.checkIn,
            checkOut = params.checkOut,
            airportId = params.airportId,
            facilityId = facility.id,
            productId = parkingType.id,
            carInfoRequired = parkingType.carInfoRequired,
            payInfoRequired = true,
            isPrepaid = parkingType.payNowInfo.isAvailable,
            reservationId = params.reservationId,
            parkingDaysAwarded = daysAwarded,
            customerId = state.customerId,
            promoCampaignCode = params.promoCampaignCode,
            phoneInfoRequired = parkingType.mobilePhoneRequired,
            showJoinSpotClub = facility.showJoinSpotClubBlock,
            userOptsToSeePoints = params.userOptsToSeePoints,
            airportCode = state.airportAbbreviation,
            startingPoint = params.startingPoint.orEmpty(),
            useFiserv = parkingType.useFiserv,
            isFromRecentSearch = params.isFromRecentSearch,
        )
        // A product with car-care services offers them before the checkout.
        if (parkingType.hasAnyFacilityServices) listener?.showServiceList(
            CarCareParams(booking, parkingType.payNowInfo.pricePerDay, parkingType.name, parkingType.id, airportCode = state.airportAbbreviation,
                useFiserv = parkingType.useFiserv)
        ) else listener?.navigateToConfirmation(booking, false)
    }

    /** One row per parking type: the facility and type, the price per day and the points. */
    private class ProductAdapter(
        private val onSelected: (FacilityInventory, ParkingTypeInfo) -> Unit
    ) : RecyclerView.Adapter<ProductAdapter.Holder>() {
        private var rows: List<Pair<FacilityInventory, ParkingTypeInfo>> = emptyList()

        fun submit(facilities: List<FacilityInventory>) {
            // Unavailable types are dropped, in facility order. Facility A with types X and an
            // unavailable Y, plus facility B with type Z, gives rows A-X and B-Z.
            rows = facilities.flatMap { facility -> facility.parkingTypes.filter { it.isAvailable }.map { facility to it } }
            // Redraws every row, since no diff is kept.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val (facility, parkingType) = rows[position]
            holder.title.text = holder.itemView.context.getString(R.string.parking_product_title, facility.name, parkingType.name)
            // A type with no price text shows an empty price rather than null.
            holder.subtitle.text = holder.itemView.context.getString(
                R.string.label_value_points, parkingType.totalPointsRequired, parkingType.payNowInfo.pricePerDayText.orEmpty()
            )
            // Captures this row's pair; each rebind replaces the click listener.
            holder.itemView.setOnClickListener { onSelected(facility, parkingType) }
        }

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.requireViewById(android.R.id.text1)
            val subtitle: TextView = view.requireViewById(android.R.id.text2)
        }
    }

    companion object {
        private const val KEY_PARAMS = "selectProductParamsKey"

        fun newInstance(params: SelectProductParams) = SelectParkingFragment().apply {
            arguments = bundleOf(KEY_PARAMS to params)
        }
    }
}
