/*
 * Shows a reservations screen whose list, title, loading footer and bottom banner are all redrawn
 * from the view model's UI state, and turns taps on list rows into analytics events plus calls on
 * the hosting listener. On view creation it asks for the last known location, passes the
 * reservation and transaction ids from its arguments to the view model, wires the list adapter and
 * starts collecting state while the view is started. The binding and the bottom sheet are tied to
 * the view's lifetime: both are bound in the creation callbacks and released in onDestroyView.
 * Stopping the fragment resets transient view model state, and the first emission that carries an
 * untracked screen name logs that screen once.
 */
package app.reservations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.airport.BottomSheetController
import app.analytics.AnalyticsLogger
import app.di.FeaturesComponent
import app.extensions.setToolbarTitle
import app.helpers.LocationGateway
import com.google.android.gms.location.FusedLocationProviderClient as FusedLocationClient
import com.google.android.gms.location.LocationServices
import app.qr.QrInfoDialog
import app.reservations.TripListAdapter.TripAction
import app.ui.binding.ItemsScreenBinding
import app.util.BundleBuilder
import base.BaseFragment
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class ReservationFragment : Hilt_ReservationFragment<FeaturesComponent>() {
    /**
     * Hilt sets this field when the fragment is attached, so it is ready before any view callback
     * below reads it.
     */
    @Inject
    lateinit var analyticsHelper: AnalyticsLogger

    /**
     * Scoped to this fragment, so the same instance survives view re-creation and keeps flags such
     * as isScreenTracked.
     */
    private val viewModel: HomeViewModel by viewModels()
    /**
     * Built on first use and kept across view re-creation; bind and unbind tie it to each new
     * header. The height callback changes only the scroll view's bottom padding, so content can
     * scroll clear of the sheet while the other three paddings stay as they are.
     */
    private val bottomAlert: BottomSheetController by lazy {
        BottomSheetController(
            onHeightMeasured = { paddingBottom ->
                requireBinding.scrollView.setPadding(
                    requireBinding.scrollView.paddingLeft,
                    requireBinding.scrollView.paddingTop,
                    requireBinding.scrollView.paddingRight,
                    paddingBottom,
                )
            },
            onExpand = {
                analyticsHelper.logSelectMainContent(R.string.analytics_view_vehicle_info)
            },
        )
    }
    /**
     * Non-null only from onCreateView until onDestroyView; requireBinding throws
     * IllegalStateException outside that window.
     */
    private var binding: ItemsScreenBinding? = null
    private val requireBinding: ItemsScreenBinding get() = checkNotNull(binding)

    private var locationClient: FusedLocationClient? = null

    private fun logReservationEvent(reservationId: Long) {
        analyticsHelper.logSelectMainContent(R.string.analytics_edit_reservation, reservationId)
    }

    private fun fetchLastLocation() {
        // Without location permission nothing is requested and the view model's user location is
        // left untouched.
        if (!LocationGateway.hasLocationPermission(requireContext())) {
            return
        }

        // The client is created once and reused on later calls.
        locationClient = locationClient ?: LocationServices.getFusedLocationProviderClient(requireContext())
        // The Play services task can succeed with a null location when none is cached; that value
        // is passed on unchanged.
        locationClient?.lastLocation?.addOnSuccessListener { location ->
            viewModel.updateUserLocation(location)
        }
    }

    private fun showCancelDialog(reservationId: Long) {
        // The confirm callback dismisses first, then logs and hands the id to the listener, which
        // does the actual cancel.
        ReservationCancelDialog.newInstance(reservationId) { dialog ->
            dialog.dismiss()
            analyticsHelper.logSelectMainContent(R.string.analytics_cancel_reservation, reservationId)
            listener?.onCancelReservation(reservationId)
        }.show(childFragmentManager, ReservationCancelDialog::class.java.simpleName)
    }

    private fun openExternalLink(state: HomeViewModel.UiState) {
        val screenName = state.screenName
        // Logs the screen only once per tracking cycle: a blank or null name skips logging, and
        // markScreenTracked sets the flag that makes later emissions skip it too.
        if (!screenName.isNullOrBlank() && !state.isScreenTracked) {
            analyticsHelper.logScreen(screenName, requireActivity())
            state.contentId?.let(analyticsHelper::logError)
            viewModel.markScreenTracked()
        }
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        inflater.inflate(R.menu.menu_reservations, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The footer's data binding watches the view model through the view's lifecycle, so its
        // observers stop when the view is destroyed rather than when the fragment is.
        binding = ItemsScreenBinding.inflate(inflater, container, false).apply {
            footerBinding.setLifecycleOwner(this@ReservationFragment.viewLifecycleOwner)
            footerBinding.viewModel = this@ReservationFragment.viewModel
        }
        return requireBinding.root
    }

    override fun onDestroyView() {
        // Unbinds before the binding is cleared, so the controller lets go of the header while it
        // still exists.
        bottomAlert.unbind()
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean =
        when (menuItem.itemId) {
            R.id.actionNewReservation -> {
                // Fails fast if there is no listener, whereas the other handlers skip the call
                // quietly.
                requireNotNull(listener).onMenuItemSelected()
                // Returning true marks the item as consumed; any other id returns false.
                true
            }
            else -> false
        }

    override fun onStart() {
        super.onStart()
        setToolbarTitle(this, getString(R.string.pager_tab_reservations))
        // Enabling the options menu leads the host to call onCreateOptionsMenu, which inflates the
        // reservations menu.
        setHasOptionsMenu(true)
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, so transient state is dropped each time the screen leaves the
        // foreground.
        viewModel.resetTransientState()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        fetchLastLocation()

        // getLong returns 0 when the key is missing, so a missing id, 0 or a negative value all
        // become null, as do absent arguments.
        val reservationId = arguments?.getLong(RESERVATION_ID_KEY)?.takeIf { it > 0L }
        viewModel.selectReservation(
            reservationId = reservationId,
            transactionId = arguments?.getString(TRANSACTION_ID_KEY),
        )

        lateinit var adapter: TripListAdapter

        adapter = TripListAdapter { action ->
            val reservationId = viewModel.uiState.value.reservationId
            when (action) {
                is TripAction.CancelReservation ->
                    showCancelDialog(
                        action.reservationId,
                    )
                is TripAction.EditReservation -> {
                    logReservationEvent(
                        action.details.reservationId,
                    )
                    listener?.openEditReservation(
                        action.details,
                        false,
                    )
                }
                is TripAction.ViewConfirmation -> {
                    analyticsHelper.logSelectMainContent(
                        R.string.analytics_view_reservation,
                        reservationId,
                    )
                    listener
                        ?.showConfirmation(action.confirmationId)
                }
                TripAction.ViewFastExit -> {
                    analyticsHelper.logSelectMainContent(
                        R.string.analytics_sync_quick_exit,
                        reservationId,
                    )
                    listener?.openFastExit()
                }
                is TripAction.ShuttleTracker -> {
                    analyticsHelper.logSelectMainContent(
                        R.string.analytics_scan_qr_code,
                        reservationId,
                    )
                    listener?.selectTab(
                        action.gpsId,
                    )
                }
                is TripAction.MarkMyLocation -> {
                    analyticsHelper.logSelectMainContent(
                        R.string.analytics_close_reservation,
                        reservationId,
                    )
                    listener?.showMarkMyLocation(
                        action.facilityName,
                        action.facilityPinUrl,
                        action.parkingName,
                        action.reservationId,
                    )
                }
                TripAction.TipMyDriver -> {
                    analyticsHelper.logSelectMainContent(
                        R.string.analytics_tip_my_driver,
                        reservationId,
                    )
                    listener?.reloadAccount()
                }
                is TripAction.ViewMap -> {
                    analyticsHelper.logSelectMainContent(
                        R.string.analytics_view_map,
                        reservationId,
                    )
                    listener?.showMap(
                        action.facility,
                    )
                }
                is TripAction.MakeCall -> {
                    analyticsHelper.logSelectMainContent(
                        R.string.analytics_view_legal,
                        reservationId,
                    )
                    listener?.dialPhone(
                        action.phone,
                    )
                }
                is TripAction.OnQrInfo -> {
                    // Sends the standard select_content event with a content type, an item id and
                    // a reservation context value taken from the action.
                    analyticsHelper.logEvent(
                        "select_content",
                        BundleBuilder.build(
                            FirebaseAnalytics.Param.CONTENT_TYPE to getString(R.string.analytics_search),
                            FirebaseAnalytics.Param.ITEM_ID to getString(R.string.analytics_view_facility_info),
                            getString(R.string.analytics_reservation_context) to action.analyticsContext,
                        ),
                    )
                    QrInfoDialog.show(childFragmentManager)
                }
                is TripAction.ExtendReservation -> {
                    analyticsHelper.logSelectMainContent(
                        R.string.analytics_extend_reservation,
                        reservationId,
                    )
                    listener?.extendReservation(
                        action.airportId,
                        action.details,
                    )
                }
                is TripAction.ViewSubscription -> {
                    analyticsHelper.logSelectMainContent(
                        R.string.analytics_view_subscription,
                    )
                    listener?.selectVehicle(
                        action.id,
                    )
                }
                // Only logs; expanding the QR needs no navigation.
                TripAction.QrExpanded -> {
                    analyticsHelper.logSelectMainContent(
                        R.string.analytics_view_privacy,
                        reservationId,
                    )
                }
            }
        }

        requireBinding.listView.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }

        // The block restarts each time the view reaches STARTED and is cancelled when it falls
        // below, so no UI update runs while the view is stopped or after it is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collect { state ->
                        requireBinding.footerBinding.root.visibility = when {
                            state.isLoading -> View.VISIBLE
                            else -> View.GONE
                        }

                        requireBinding.titleView.text = state.title
                        // The adapter receives the item list of each emission.
                        adapter.submitList(state.items)
                        bottomAlert.bindFacility(state.bottomBanner)
                        // Called on every emission; the isScreenTracked check inside keeps it to
                        // one log per cycle.
                        openExternalLink(state)
                    }
                }
            }
        }
        // The collector's first emission only comes once the view is started, which is after this
        // call, so the header is bound before bindFacility first runs.
        bottomAlert.bind(requireBinding.headerBinding)
    }

    companion object {
        private const val RESERVATION_ID_KEY = "reservationIdKey"
        private const val TRANSACTION_ID_KEY = "transactionIdKey"

        /**
         * transactionId may be null; a reservationId of 0 or less is read back as no reservation
         * in onViewCreated.
         */
        fun newInstance(
            reservationId: Long,
            transactionId: String?,
        ): ReservationFragment =
            ReservationFragment().apply {
                arguments = BundleBuilder.build(
                    RESERVATION_ID_KEY to reservationId,
                    TRANSACTION_ID_KEY to transactionId,
                )
            }
    }
}
