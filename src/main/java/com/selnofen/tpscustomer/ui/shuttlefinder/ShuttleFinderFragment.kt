/*
 * Shows a list of facilities held in FacilityMapViewModel and keeps that view model supplied with
 * the device's last known location. Each start creates a fused location client and calls
 * requestLocation, which either passes the last location to the view model or asks for
 * fine-location permission. The permission result either retries the lookup or shows a dialog that
 * leads to the location settings screen or finishes the activity. View-model events fill the list,
 * trigger more location requests, raise a fallback dialog, and pass a selected item's gpsId to the
 * listener.
 */
package com.selnofen.tpscustomer.ui.shuttlefinder

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.airport.ui.FacilityListAdapter
import app.airport4.FacilityMapViewModel
import app.airport4.PositionInjector
import app.airport4.ShuttleGenericBase
import app.analytics.AnalyticsLogger
import app.ui.binding.ListFragmentBinding2
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.selnofen.tpscustomer.R
import app.event.EventObserver
import app.executors.AppExecutors
import app.logging.Logger
import app.session.PreferenceStorage
import javax.inject.Inject
import app.extensions.setTitle

class ShuttleFinderFragment : ShuttleGenericBase<PositionInjector>() {

    @Inject lateinit var analyticsHelper: AnalyticsLogger
    @Inject lateinit var appExecutors: AppExecutors
    @Inject lateinit var viewModelFactory: PreferenceStorage
    private val viewModel: FacilityMapViewModel by viewModels()
    /**
     * Created in onStart and cleared in onStop, so it is non-null only while the fragment is
     * started; the safe calls in requestLocation depend on this.
     */
    private var locationClient: FusedLocationProviderClient? = null

    private var _binding: ListFragmentBinding2? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    companion object {

        fun create(): ShuttleFinderFragment {
            return ShuttleFinderFragment()
        }
    }

    /**
     * Because the dialog is not cancelable, the user can leave it only through its two buttons,
     * and both end on the settings screen or with the activity finishing.
     */
    private fun showLocationSettingsDialog() {
        AlertDialog.Builder(requireContext())
                .setMessage(R.string.shuttle_location_required)
                .setPositiveButton(R.string.ok) { dialog, which ->
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    // If no installed activity handles the location settings intent, the host
                    // activity is finished instead, just as with Cancel.
                    if (intent.resolveActivity(requireActivity().packageManager) != null) {
                        startActivity(intent)
                    } else {
                        requireActivity().finish()
                    }
                }
                .setNegativeButton(R.string.cancel) { dialog, which ->
                    requireActivity().finish()
                }
                .setCancelable(false)
                .show()
    }

    /**
     * Logs an analytics event, then offers a non-cancelable choice: Refresh zooms the map to its
     * default view through zoomToDefault, and Cancel finishes the activity. It is shown when
     * navigationLiveData emits.
     */
    private fun showLocationDialog() {
        analyticsHelper.logCustomEvent(getString(R.string.custom_event_navigation_selected),
                getString(R.string.custom_val_shuttle_result_map_button))
        val alertDialog = AlertDialog.Builder(requireContext())
        alertDialog.setMessage(R.string.shuttle_location_permission)
                .setTitle(R.string.no_connection)
                .setPositiveButton(R.string.refresh) { dialog, which ->
                    dialog.cancel()
                    viewModel.zoomToDefault()
                }
                .setNegativeButton(R.string.cancel) { dialog, which ->
                    requireActivity().finish()
                }
                .setCancelable(false)
        alertDialog.create().show()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = ListFragmentBinding2.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Lets LiveData bindings in the layout update only while this fragment's view is active.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be garbage-collected while the fragment
        // itself is kept, for example on the back stack.
        _binding = null
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        when (requestCode) {
            8 -> {
                // firstOrNull also covers an empty result array, which Android delivers when the
                // permission request is interrupted; that case counts as denied and shows the
                // settings dialog.
                if (grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) {
                    showLocationSettingsDialog()
                } else {
                    // On grant, the location lookup that triggered the request is retried.
                    requestLocation()
                }
            }
            else -> Logger.log("Permission request code not recognized")
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen view is logged on each resume, so returning from the settings screen logs it
        // again.
        analyticsHelper.logScreen(getString(R.string.screenshuttle_finder), requireActivity())
    }


    override fun onStart() {
        super.onStart()
        setTitle(this, R.string.shuttle_finder_title)
        // A fresh client on each start pairs with onStop clearing it, and calling requestLocation
        // here means every return to the foreground refreshes the location or asks for permission
        // again.
        locationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        requestLocation()
    }

    override fun onStop() {
        super.onStop()
        locationClient = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = FacilityListAdapter(viewLifecycleOwner, viewModel, appExecutors)
        binding.recyclerView.adapter = adapter

        viewModel.facilitiesLiveData.observe(viewLifecycleOwner) {
            // A null value is submitted as an empty list, so the adapter always receives a
            // non-null list.
            adapter.submitList(it ?: emptyList())
        }
        // showLiveData events re-run the same permission-or-lookup path that onStart uses.
        viewModel.showLiveData.observe(viewLifecycleOwner, EventObserver {
            requestLocation()
        })
        viewModel.navigationLiveData.observe(viewLifecycleOwner, EventObserver {
            showLocationDialog()
        })
        viewModel.selectionLiveData.observe(viewLifecycleOwner, EventObserver {
            // listener is assumed non-null here; a selection arriving without it throws
            // IllegalArgumentException.
            requireNotNull(listener).injectPosition(it.gpsId)
        })
    }

    private fun requestLocation() {
        when {
            ContextCompat.checkSelfPermission(requireContext(), ACCESS_FINE_LOCATION) == PERMISSION_GRANTED -> {
                // lastLocation can succeed with null when no fix is cached; that result is
                // ignored, so the view model keeps its previous location. Nothing runs while
                // locationClient is null.
                locationClient?.lastLocation?.addOnSuccessListener {
                    if (it != null) {
                        viewModel.updateUserLocation(it)
                    }
                }
            }
            else -> {
                // 8 is the request code checked in onRequestPermissionsResult
                requestPermissions(arrayOf(ACCESS_FINE_LOCATION), 8)
            }
        }
    }
}
