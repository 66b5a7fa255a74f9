/*
 * Shows one facility's details, starting from a facility id passed in the arguments and loading it
 * through the view model only when the view model has no airport id yet. A map view sits in the
 * layout, and the fragment's lifecycle callbacks each forward a call to it. One-shot view model
 * events become dialogs or calls on the listener. Observers for the facility and airport state are
 * added in onStart and removed in onStop. Event and membership observers are added once per view
 * in onViewCreated.
 */
package airport.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.airport.ui.InfoDialog
import app.airport.ui.TwoButtonDialogFragment
import app.analytics.AnalyticsLogger
import app.coupons2.Facility
import app.di.FeaturesComponent
import app.event.EventObserver
import app.executors.AppExecutors
import app.helpers.FacilityTypes
import app.session.PreferenceStorage
import app.ui.binding.ScrollFabBinding
import app.util.isLocationPermitted
import app.util.showToast
import base.BaseFragment
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions

class FacilityDetailsFragment : BaseFragment<FeaturesComponent>() {
    lateinit var settings: AppExecutors

    lateinit var analyticsHelper: AnalyticsLogger
    lateinit var preferenceStorage: PreferenceStorage

    /**
     * Set only in onStart, and only when location is permitted and a non-null location comes back.
     */
    private var lastLocation: LatLng? = null
    private var binding: ScrollFabBinding? = null
    /**
     * Bundle read from the restored state under MAP_VIEW_KEY; it is null on a first creation and
     * is handed to the map view in onViewCreated.
     */
    private var savedMapState: Bundle? = null

    private lateinit var fusedLocationClient: FusedLocationProviderClient

    private val viewModel: FacilityDetailsViewModel by viewModels()
    private var mapView: MapView? = null

    /**
     * For example, code "SFO" and name "Lot A" give "SFO / Lot A"; the toast, the favorite dialog
     * and the removal prompt all use this format.
     */
    private fun formatFacilityTitle(f: Facility) = "${f.airportCode} / ${f.name}"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        savedMapState = savedInstanceState?.getBundle(MAP_VIEW_KEY)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_facility, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ScrollFabBinding.inflate(inflater, container, false).run {
        // Ties the binding's LiveData updates to the view's lifecycle rather than the fragment's,
        // so they stop when the view is destroyed.
        lifecycleOwner = viewLifecycleOwner
        viewModel = this@FacilityDetailsFragment.viewModel

        // Stored so requireBinding works until onDestroyView clears it.
        binding = this
        binding!!.root
    }

    override fun onDestroyView() {
        mapView!!.c()
        // Cleared before super so no later callback reaches a map view that belonged to the
        // destroyed view.
        mapView = null

        super.onDestroyView()

        // Dropped after super so the view hierarchy is not held once the view is gone.
        binding = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.d()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val airportId = viewModel.airportId
        // An airportId of 0 or less means no airport is loaded, so the alerts item is left
        // unhandled and false lets other handlers try it.
        return if (airportId > 0 && item.itemId == R.id.alerts_item) {
            val notifComponent = NotificationComponent.newInstance(airportId) { dialog, facility ->
                dialog.dismiss()
                // Picking a facility in the alerts component swaps the screen's content to that
                // facility in place.
                viewModel.loadFacility(facility.id)
            }
            notifComponent.show(parentFragmentManager, NotificationComponent::class.java.simpleName)
            true
        } else {
            false
        }
    }

    override fun onPause() {
        super.onPause()
        mapView!!.e()
    }

    override fun onResume() {
        super.onResume()
        mapView!!.f()

        analyticsHelper.logScreen(getString(R.string.screen_facility_details), requireActivity())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        mapView?.g(outState)
    }

    override fun onStart() {
        super.onStart()
        mapView!!.h()

        viewModel.facilityState.observe(viewLifecycleOwner) {
            it?.let { facility -> showToast(formatFacilityTitle(facility)) }
        }
        viewModel.airportLiveDataOutput.observe(viewLifecycleOwner) {
            // The menu shows only when the airport has more than one facility. With exactly one
            // facility the check gives false, so the menu is hidden.
            it?.let { airport -> setHasOptionsMenu(airport.facilities.size > 1) }
        }

        if(isLocationPermitted()) {
            // The result only fills lastLocation. A null result leaves any earlier value in place.
            LocationServices.getFusedLocationProviderClient(requireContext()).f().f {
                if (it != null) {
                    lastLocation = LatLng(it.latitude, it.longitude)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        mapView!!.i()
        // onStart observes these again, so each start keeps one observer of each.
        viewModel.facilityState.removeObservers(viewLifecycleOwner)
        viewModel.airportLiveDataOutput.removeObservers(viewLifecycleOwner)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set up the map
        mapView = requireBinding().includedBinding.mapLayout.mapView.apply {
            b(savedMapState)
            a { map ->
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.google_map_style))
                map.e().a(false)
            }
        }

        // A value below 1 means nothing has been loaded, as on a first creation. After a
        // configuration change the view model keeps its id, so the argument is not reloaded.
        // requireArguments throws if the fragment was not built with arguments, as newInstance
        // does, and getInt gives 0 when the key is missing.
        if (viewModel.airportId < 1) {
            viewModel.loadFacility(requireArguments().getInt(FAC_ID_KEY))
        }

        // Each EventObserver handler needs the listener. requireNotNull throws if the fragment
        // has no listener when an event fires.
        viewModel.phoneNumberEvent.observe(viewLifecycleOwner, EventObserver {
            requireNotNull(listener).openUrl(it)
        })

        viewModel.facilityIdEvent.observe(viewLifecycleOwner, EventObserver {
            requireNotNull(listener).openPromoCodeInfo(it, screen = "Facility Landing")
        })

        viewModel.facilityEvent.observe(viewLifecycleOwner, EventObserver {
            requireNotNull(listener).openFacility(it)
        })
        viewModel.markersLiveDataOutput.observe(viewLifecycleOwner, EventObserver {
            InfoDialog.newInstance(
                title = it.title,
                message = it.message,
                buttonText = getString(R.string.got_it)
            ).show(parentFragmentManager, InfoDialog::class.java.simpleName)
        })

        // The chosen facility's id and formatted title go to the add-favorite dialog. Its callback
        // closes that dialog and then reports the result text in an info dialog.
        viewModel.favoriteChangedEvent.observe(viewLifecycleOwner, EventObserver {facilityFranchiseApi ->
            AddFavoriteFacilityDialogFragment.show(
                parentFragmentManager,
                facilityFranchiseApi.id,
                formatFacilityTitle(facilityFranchiseApi),
                { dialog, result ->
                    dialog.dismiss()
                    InfoDialog.show(
                        fragmentManager = parentFragmentManager,
                        title = getString(R.string.membership_favorites),
                        message = result
                    )
                }
            )
        })

        viewModel.unfavoriteEvent.observe(viewLifecycleOwner, EventObserver {
            TwoButtonDialogFragment.show(
                fragManager = parentFragmentManager,
                title = getString(R.string.are_you_sure),
                message = getString(R.string.remove_favorite_facility, formatFacilityTitle(it)),
                okText = getString(R.string.yes),
                okFunc = {
                    it.dismiss()

                    requireNotNull(listener).onPageChanged()
                }
            )
        })
        // Non-members get no observer of member status, so the fab icon is never changed for them.
        if (!preferenceStorage.isMember)
        {
            requireBinding().fab.i()
        } else {
            viewModel.memberStatusLiveDataOutput.observe(viewLifecycleOwner) {
                it?.let { isFavorite ->
                    requireBinding().fab.setImageResource(
                        if (isFavorite) {
                            R.drawable.favorites_button
                        } else {
                            R.drawable.unfavorite_button
                        },
                    )
                }
            }
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
    }

    private fun requireBinding() = binding!!

    companion object Factory {
        private const val MAP_VIEW_KEY = "mapViewBundle"
        private const val FAC_ID_KEY = "facilityIdKey"

        /**
         * Use this to create the fragment, because onViewCreated reads the facility id from these
         * arguments.
         */
        fun newInstance(facilityId: Int) = FacilityDetailsFragment().apply {
            arguments = bundleOf(
                FAC_ID_KEY to facilityId
            )
        }
        /**
         * The tag comes from the facility type's label, so facilities that share a type get the
         * same tag.
         */
        fun tagForId(facilityId: Int) =
            "FacilityDetailsFragment:${FacilityTypes.label(FacilityTypes.forId(facilityId))}"
        /**
         * Built from the airport code, for example "FacilityDetailsFragment:SFO".
         */
        fun tagForCode(airportCode: String) = "FacilityDetailsFragment:$airportCode"
    }
}
