/*
 * Shows a map of a facility's shuttles at an airport. It ties a MapView to the fragment lifecycle,
 * asks for fine location permission, checks the device location settings, and passes the last
 * known location to the view model before requesting periodic fixes. FacilityMapViewModel2 drives
 * the screen through LiveData events and one Flow, and each observer here turns an event into a
 * camera move, a dialog, a snackbar or an analytics entry. Camera gestures hide the shuttles and
 * an idle camera shows them again. Dialog callbacks go back into the view model or the host
 * listener.
 */
package com.selnofen.tpscustomer.ui.shuttlefinder

import app.analytics.AnalyticsLogger
import app.ui.binding.ShuttleFinderBinding
import app.airport.ui.InfoDialog
import app.airport.ui.TwoButtonDialogFragment
import app.event.EventObserver
import app.airport4.DialogHolder
import app.airport4.DialogWrapper as FacilityActionDialog
import app.airport4.FacilityMapViewModel2
import app.airport4.ShuttleFinderInjector
import app.airport4.ShuttleSecondaryBase
import app.airport4.TicketDialog
import app.airport4.WeakLocationCallback
import feedback.RequestFeedback
import javax.inject.Inject
import app.logging.Logger
import app.coupons2.Airport
import app.coupons2.Facility
import app.helpers.LocationGateway.hasLocationPermission
import app.util.observeOnce
import app.extensions.setToolbarTitle
import util.toDisplayText
import util.updateCamera

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics

import com.selnofen.tpscustomer.R

import java.util.Locale

import kotlinx.coroutines.launch

/**
 * Registers itself as the map's camera listeners in initMap. It also receives valet dialog actions
 * through onAction and guest-number confirmations through onConfirm.
 */
class ShuttleFinderFragment2 : ShuttleSecondaryBase<ShuttleFinderInjector>(),
    GoogleMap.OnCameraMoveStartedListener,
    GoogleMap.OnCameraIdleListener,
    ValetDialogFragment.ValetActionListener,
    NotifyValetDialogFragment.ConfirmListener {

    companion object {
        /**
         * onViewCreated reads the facility id from the arguments under this key, so the fragment
         * must be created through newInstance.
         */
        private const val FACILITY_GPS_ID_KEY = "facilityGpsIdKey"
        /**
         * Only this code is handled in onRequestPermissionsResult. Any other code is just logged.
         */
        private const val LOCATION_PERMISSION_REQUEST_CODE = 8

        /**
         * Without these arguments, requireArguments in onViewCreated throws.
         */
        fun newInstance(facilityGpsId: Int): ShuttleFinderFragment2 {
            return ShuttleFinderFragment2().apply {
                arguments = bundleOf(FACILITY_GPS_ID_KEY to facilityGpsId)
            }
        }
    }

    /**
     * Restored in onCreate and handed to MapView.onCreate in onViewCreated. It stays null on a
     * fresh start.
     */
    private var savedMapBundle: Bundle? = null
    /**
     * Created from the binding in onViewCreated. onStart, onResume, onPause and onStop use
     * requireNotNull on it, so they assume the view exists.
     */
    private var mapView: MapView? = null
    private var _binding: ShuttleFinderBinding? = null
    /**
     * Stays null until getMapAsync delivers the map, and is cleared in onDestroyView. Observers
     * use a safe call on it, so camera events that arrive before the map is ready are dropped.
     */
    private var googleMap: GoogleMap? = null

    private val viewModel: FacilityMapViewModel2 by viewModels()

    private val fusedLocationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(requireContext())
    }

    /**
     * Lazy, so the instance passed to requestLocationUpdates is the same one removed in onPause.
     */
    private val locationCallback by lazy { WeakLocationCallback(viewModel) }
    /**
     * Set by a successful settings check or by enableRequestingUpdates, and restored from saved
     * state. onResume restarts updates while it is true.
     */
    private var requestingLocationUpdates = false
    /**
     * Holds the airport id set by handleOptionsState. While it is still -1, the facilities menu
     * item does nothing.
     */
    private var selectedIndex = -1

    /**
     * Asks for a fix every 10000 ms (10 s) at high accuracy. checkLocationSettings tests the
     * device settings against this same request.
     */
    private val locationRequest: LocationRequest by lazy {
        LocationRequest.create().apply {
            interval = 10000L
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }

    @Inject lateinit var analyticsHelper: AnalyticsLogger

    /**
     * Throws if used before onCreateView or after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!

    /**
     * Logs a map-marker selection: a SELECT_CONTENT event with the name, the facility id and
     * whether the ticket was valid.
     */
    private fun logFacilitySelected(facilityName: String?, facilityId: Int, validTicket: Boolean) {
        val params = bundleOf(
            FirebaseAnalytics.Param.CONTENT_TYPE to getString(R.string.content_type_ggl_map_marker),
            FirebaseAnalytics.Param.ITEM_ID to facilityName,
            getString(R.string.google_firebase_analytics_param_google_map_facility_id) to facilityId,
            getString(R.string.google_firebase_analytics_param_valid_parking_ticket) to validTicket
        )
        analyticsHelper.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params)
    }

    /**
     * Same event shape as logFacilitySelected, but with the map-link content type.
     */
    private fun logRecommendedContent(facilityName: String?, facilityId: Int, validTicket: Boolean) {
        val params = bundleOf(
            FirebaseAnalytics.Param.CONTENT_TYPE to getString(R.string.content_type_ggl_map_link),
            FirebaseAnalytics.Param.ITEM_ID to facilityName,
            getString(R.string.google_firebase_analytics_param_google_map_facility_id) to facilityId,
            getString(R.string.google_firebase_analytics_param_valid_parking_ticket) to validTicket
        )
        analyticsHelper.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params)
    }

    private fun showNumberOfGuestsDialog(transactionId: String, facilityId: Int, facilityName: String) {
        NotifyValetDialogFragment.show(childFragmentManager, transactionId, facilityId, facilityName)
    }

    /**
     * A null facility returns early and leaves the dialog open. Otherwise the dialog is dismissed
     * first. A FacilityActionDialog reports the facility to the host listener. A TicketDialog
     * upper-cases the ticket in the default locale and opens the guest-number dialog. Any other
     * holder type is only dismissed.
     */
    private fun handleActionResult(actionType: DialogHolder, f: ShuttleFinderFragment2, u: Facility?) {
        u ?: return
        actionType.dialog.dismiss()
        val name = u.name.toDisplayText().toString()
        when (actionType) {
            is FacilityActionDialog -> requireNotNull(f.listener).onResultCode(u.id, name)
            is TicketDialog -> f.showNumberOfGuestsDialog(actionType.ticket.uppercase(Locale.getDefault()), u.id, name)
        }
    }

    /**
     * Only sets the flag. Updates start at the next onResume.
     */
    fun enableRequestingUpdates() { this.requestingLocationUpdates = true }

    /**
     * Runs from the getMapAsync callback.
     */
    private fun initMap(map: GoogleMap) {
        // The default my-location button is hidden.
        map.uiSettings.isMyLocationButtonEnabled = false
        map.setOnCameraIdleListener(this)
        map.setOnCameraMoveStartedListener(this)
        // Observers only start moving the camera once the map is stored here.
        googleMap = map
        // The map is shown in full (state 3): the view model may now move it to the user.
        viewModel.onSheetStateChanged(3)
    }

    override fun onStart() {
        super.onStart()
        requireNotNull(mapView).onStart()
        // The toolbar title follows the selected facility, and the airport decides whether the
        // options menu is shown.
        viewModel.selectedFacilityLiveData.observe(viewLifecycleOwner) { facility -> shareLocation(this, facility) }
        viewModel.airportLiveData.observe(viewLifecycleOwner) { airport -> handleOptionsState(this, airport) }
    }

    private fun shareLocation(f: ShuttleFinderFragment2, u: Facility?) {
        u ?: return
        setToolbarTitle(f, u.name)
    }

    private fun handleOptionsState(f: ShuttleFinderFragment2, a: Airport?) {
        a ?: return
        // The facilities menu appears only when the airport has more than one facility.
        f.setHasOptionsMenu(a.facilities.size > 1)
        f.selectedIndex = a.id
    }

    override fun onResume() {
        super.onResume()
        requireNotNull(mapView).onResume()
        // This resumes updates that onPause removed.
        if (requestingLocationUpdates) startLocationUpdates()
        analyticsHelper.logScreen(
            getString(R.string.analytics_screen_name_shuttle_finder_map),
            requireActivity()
        )
    }

    override fun onPause() {
        super.onPause()
        // Location updates stop while the fragment is paused, which pairs with the restart in
        // onResume.
        fusedLocationClient.removeLocationUpdates(locationCallback)
        requireNotNull(mapView).onPause()
    }

    override fun onStop() {
        super.onStop()
        requireNotNull(mapView).onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onDestroyView() {
        // The map reference is dropped with the view so that no observer touches a detached map.
        googleMap = null
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        // The MapView is destroyed here rather than in onDestroyView. onViewCreated also destroys
        // any previous MapView before it wraps a new one.
        mapView?.onDestroy()
        mapView = null
        // Shuttles are hidden when the fragment goes away.
        viewModel.hideShuttles()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same key that onCreate reads back.
        outState.putBoolean("requestingLocationUpdatesKey", requestingLocationUpdates)
        mapView?.onSaveInstanceState(outState)
    }

    override fun onAction(actionType: DialogHolder) {
        // Handles the selected facility once, then stops observing, so one dialog action leads to
        // one result.
        viewModel.selectedFacilityLiveData.observeOnce(viewLifecycleOwner) { facility ->
            handleActionResult(actionType, this, facility)
        }
    }

    // Map camera listener callbacks.
    override fun onCameraMoveStarted(reason: Int) {
        // When the camera starts moving for any reason, the shuttles are hidden and the view model
        // is told a drive-away request is active.
        viewModel.hideShuttles()
        viewModel.setDriveAwayRequest(true)
    }

    /**
     * The shuttles are shown again once the camera settles.
     */
    override fun onCameraIdle() { viewModel.showShuttles() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // The MapView bundle is stored until onViewCreated can pass it to MapView.onCreate.
            this.savedMapBundle = it.getBundle("MapViewBundleKey")
            this.requestingLocationUpdates = it.getBoolean("requestingLocationUpdatesKey")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_toolbar, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding gets this fragment as lifecycle owner and the view model, so layout
        // expressions can observe it. A reference is kept for binding.
        return ShuttleFinderBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = this@ShuttleFinderFragment2
            viewModel = this@ShuttleFinderFragment2.viewModel
            this@ShuttleFinderFragment2._binding = this
        }.root
    }

    override fun onConfirm(dialog: DialogInterface, sent: Boolean, params: NotifyValetDialogFragment.NotifyValetDialogParams) {
        dialog.dismiss()
        // The destructuring follows the order of the fields in NotifyValetDialogParams.
        val (transactionId, facilityId, facilityName) = params
        // Logs the transaction id in the item-id slot and the sent flag in the valid-ticket slot.
        logRecommendedContent(transactionId, facilityId, sent)
        // On success only a short snackbar is shown. On failure the info dialog names the
        // facility.
        if (sent) {
            return Snackbar.make(
                requireView(), R.string.guest_number_updated, Snackbar.LENGTH_SHORT
            ).show()
        }
        InfoDialog.show(
            childFragmentManager,
            getString(R.string.generic_error),
            getString(R.string.request_not_sent_body, facilityName)
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_toolbar_facilities_item -> {
                val airportId = selectedIndex
                // The airport has not arrived yet, so the menu item is not consumed.
                if (airportId < 0) return false
                ShuttleFacilityListFragment.newInstance(airportId) {
                    // Choosing a facility in the list selects it in the view model by its GPS id.
                    viewModel.selectFacilityByGpsId(it.gpsId)
                }.show(childFragmentManager, ShuttleFacilityListFragment::class.java.simpleName)
                true
            }
            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws when the arguments are missing. getInt returns 0 if the key is
        // absent.
        val facilityGpsId = requireArguments().getInt(FACILITY_GPS_ID_KEY)
        // Registered on the parent fragment manager, which is where the guest-number dialog is
        // shown below. When that dialog posts this key, facility updates restart for the same GPS
        // id.
        setFragmentResultListener(
            "numberOfGuestsInShuttleDialogFragmentRequestKey"
        ) { _, _ -> viewModel.startFacilityUpdates(facilityGpsId) }
        // Destroys a MapView left over from an earlier view before the new one takes its place.
        mapView?.onDestroy()
        mapView = binding.map.apply {
            onCreate(savedMapBundle)
            getMapAsync { initMap(it) }
        }
        // Selecting the facility here starts the chain that fills the toolbar title and the
        // airport state.
        viewModel.selectFacilityByGpsId(facilityGpsId)
        // Either starts the location flow right away or asks for permission first.
        checkLocationPermission()
        viewModel.guestsNeededLive.observe(viewLifecycleOwner, EventObserver { cameraUpdate ->
            googleMap?.let {
                updateCamera(it, binding.map, cameraUpdate)
            }
        })

        // When this event fires, the last known location recentres the camera and is passed to the
        // view model. A null location is ignored.
        viewModel.selectedFacilityState.observe(viewLifecycleOwner, EventObserver { fusedLocationClient.lastLocation?.addOnSuccessListener { location ->
                location?.let {
                    googleMap?.animateCamera(CameraUpdateFactory.newLatLng(
                            LatLng(it.latitude, it.longitude)))
                    viewModel.onLocation(it)
                }
            }
        })
        viewModel.notificationEvents.observe(viewLifecycleOwner, EventObserver { dialogResult ->
            InfoDialog.show(
                childFragmentManager,
                dialogResult.title,
                dialogResult.message,
                getString(R.string.generic_dialog_cancel)
            )
        })
        viewModel.facilityNotificationLive.observe(viewLifecycleOwner, EventObserver { message ->
            TwoButtonDialogFragment.newInstance(
                getString(message.title),
                message.message,
                getString(R.string.map_button_ok),
                getString(R.string.generic_dialog_cancel),
                { dialog ->
                    dialog.dismiss()
                    // The dialog is dismissed first, then the host listener places a call to the
                    // number in the message.
                    requireNotNull(listener).callPhoneNumber(message.phoneNumber)
                }
            ).show(childFragmentManager, TwoButtonDialogFragment::class.java.simpleName)
        })
        // Logs the marker's tag as a network event only when the tag is a non-blank String.
        viewModel.transactionsSource.observe(viewLifecycleOwner, EventObserver { marker ->
            val event = (marker.tag as? String)?.takeIf { it.isNotBlank() } ?: return@EventObserver
            analyticsHelper.logContent(getString(R.string.analytics_content_type_google_map_network_event), event)
        })
        viewModel.preparedTransactionSource.observe(viewLifecycleOwner, EventObserver { (transactionInfo, facilityInfo) ->
            TwoButtonDialogFragment.show(
                childFragmentManager,
                getString(R.string.been_here_before_dialog_title_text),
                getString(R.string.been_here_before_dialog_prompt_text),
                getString(R.string.been_here_before_dialog_active_parking_text),
                getString(R.string.sdk_cancel),
                { dialog ->
                    dialog.dismiss()
                    // Confirming the prompt hands the saved transaction and facility back to the
                    // view model.
                    viewModel.prepareValet(transactionInfo, facilityInfo)
                }
            )
        })
        viewModel.locationState.observe(viewLifecycleOwner, EventObserver { ValetDialogFragment.show(childFragmentManager) })
        // A valid ticket shows the feedback request and the shuttle info text. Without one, the
        // error text names the facility.
        viewModel.messageLiveData.observe(viewLifecycleOwner, EventObserver { (validTicket, facilityInfo, transactionInfo) ->
            logFacilitySelected(transactionInfo.id, facilityInfo.id, validTicket)
            val (title, content) = when {
                validTicket -> {
                    RequestFeedback.show(activity)
                    getString(R.string.shuttle_finder_content_title) to getString(R.string.shuttle_finder_content)
                }
                else -> {
                    val cachedFacilityName = facilityInfo.name.toDisplayText().toString()
                    getString(R.string.generic_error) to getString(R.string.find_shuttle_no_ticket_body, cachedFacilityName)
                }
            }
            InfoDialog.show(childFragmentManager, title, content)
        })

        // Collects only while the view is at least STARTED. Each emission opens the guest-number
        // dialog once, then clears the prompt so it is not shown again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.guestsSpecifiedFlowWrapper.collect {
                    NumberOfGuestsInShuttleDialogFragment.newInstance()
                        .show(parentFragmentManager, "NumberOfGuestsInShuttleDialogFragment")
                    viewModel.clearGuestsPrompt()
                }
            }
        }
    }

    /**
     * With permission, the last location is fetched and the settings are checked. Without it, the
     * settings check waits until permission is granted.
     */
    private fun checkLocationPermission() {
        if (hasLocationPermission(requireContext())) {
            fetchLastLocation()
            checkLocationSettings()
        } else {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_PERMISSION_REQUEST_CODE)
        }
    }

    /**
     * Callers check the permission first.
     */
    @SuppressLint("MissingPermission")
    private fun fetchLastLocation() {
        // A null last location is skipped.
        fusedLocationClient.lastLocation
            ?.addOnSuccessListener { location -> location?.let { viewModel.onLocation(it) } }
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // Callbacks are delivered on the main looper.
        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        when (requestCode) {
            LOCATION_PERMISSION_REQUEST_CODE -> {
                // An empty result, such as a cancelled request, has no first element and falls
                // into the denied branch.
                when (grantResults.firstOrNull()) {
                    PackageManager.PERMISSION_GRANTED -> checkLocationSettings()
                    else -> if (selectedIndex != Airport.defaultId) showLocationSettingsDialog()
                }
            }
            else -> Logger.logMessage("Permission request code not recognized")
        }

    }

    @SuppressLint("MissingPermission")
    private fun checkLocationSettings() {
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val client = LocationServices.getSettingsClient(requireContext())
        val task = client.checkLocationSettings(builder.build())

        // Settings are sufficient, so updates start and the flag is set so onResume restarts them
        // later.
        task.addOnSuccessListener {
            requestingLocationUpdates = true
            startLocationUpdates()
        }.addOnFailureListener { exception ->
            if (exception is ResolvableApiException) {
                try {
                    requireNotNull(listener).resolveException(exception)
                } catch (sendEx: IntentSender.SendIntentException) {
                    Logger.logException(sendEx)
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must either open location settings or close the
     * activity.
     */
    private fun showLocationSettingsDialog() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.location_permission_denied)
            .setPositiveButton(R.string.general_yes) { _, _ -> openLocationSettings() }
            .setNegativeButton(R.string.title_cancel) { _, _ -> dismissActivity() }
            .setCancelable(false)
            .show()
    }

    private fun openLocationSettings() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // Opens the system location settings if an activity can handle them. Otherwise the
        // activity is closed.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        } else {
            // Handle the case where no activity can handle the intent.
            requireActivity().finish()
        }
    }

    /**
     * Closes the host activity, not just this fragment.
     */
    private fun dismissActivity() {
        requireActivity().finish()
    }
}
