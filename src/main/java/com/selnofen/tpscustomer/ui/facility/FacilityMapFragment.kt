/*
 * Shows a facility's position on a MapView, with a marker titled by its address and the address
 * shown above the map. The coordinates and address come from newInstance's arguments. A bare
 * MapView does not follow the fragment lifecycle by itself, so every lifecycle callback is
 * forwarded to it, and its saved state travels in a nested bundle.
 */
package com.selnofen.tpscustomer.ui.facility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.selnofen.tpscustomer.R

/** A facility on the map, its address above it. */
class FacilityMapFragment : Fragment() {

    /**
     * Holds the map only between onCreateView and onDestroyView; while it is null the forwarded
     * calls are skipped.
     */
    private var mapView: MapView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_facility_map, container, false)
        val args = requireArguments()
        val position = LatLng(args.getDouble(LATITUDE_KEY), args.getDouble(LONGITUDE_KEY))
        view.findViewById<TextView>(R.id.facility_map_address)!!.text = args.getString(ADDRESS_KEY)
        mapView = view.findViewById<MapView>(R.id.facility_map_view)!!.apply {
            // Restores the map's own state from the nested bundle written in onSaveInstanceState;
            // the bundle is null on first creation.
            onCreate(savedInstanceState?.getBundle(MAP_VIEW_KEY))
            // The marker and camera are set only once the map is ready, which happens
            // asynchronously after onCreateView returns.
            getMapAsync { map ->
                map.addMarker(MarkerOptions().position(position).title(args.getString(ADDRESS_KEY)))
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, ZOOM))
            }
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        // Pause and stop reach the map before the fragment's own call, the reverse of start and
        // resume, which forward after it.
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map writes into a fresh bundle kept under MAP_VIEW_KEY, so its keys stay apart from
        // the fragment's.
        mapView?.let { outState.putBundle(MAP_VIEW_KEY, Bundle().also(it::onSaveInstanceState)) }
    }

    override fun onDestroyView() {
        mapView?.onDestroy()
        // Clearing the reference keeps later callbacks from reaching a destroyed map until
        // onCreateView makes a new one.
        mapView = null
        super.onDestroyView()
    }

    companion object {
        private const val FACILITY_ID_KEY = "facilityIdKey"
        private const val ADDRESS_KEY = "addressKey"
        private const val LATITUDE_KEY = "latitudeKey"
        private const val LONGITUDE_KEY = "longitudeKey"
        private const val MAP_VIEW_KEY = "mapViewBundle"
        private const val ZOOM = 15f

        fun newInstance(facilityId: Int, address: String, latLng: LatLng) = FacilityMapFragment().apply {
            arguments = bundleOf(FACILITY_ID_KEY to facilityId, ADDRESS_KEY to address,
                LATITUDE_KEY to latLng.latitude, LONGITUDE_KEY to latLng.longitude)
        }
    }
}
