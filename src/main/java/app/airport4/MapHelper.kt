/*
 * Binding helpers for a MapView. They draw markers and polylines, turn on the my-location layer
 * and style a banner TextView. addMarkers redraws the whole map once it is ready, passes the
 * shuttle markers to ShuttleFinderStateInjector keyed by shuttle id, and sends marker clicks to
 * it.
 */
@file:JvmName("MapHelper")

package app.airport4

import android.annotation.SuppressLint
import android.util.SparseArray
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.MapView
import app.geofence.MapMarker
import app.helpers.LocationGateway
import com.google.android.gms.maps.GoogleMap as MapInstance
import com.google.android.gms.maps.model.Marker

fun addMarkers(mapView: MapView, markers: List<MapMarker>?, dominantActions: ShuttleFinderStateInjector?) {
    when {
        // Without markers or an injector the map is left exactly as it is, and is not cleared.
        markers.isNullOrEmpty() || dominantActions == null -> return
        else -> {}
    }
    mapView.getMapAsync { map ->
        val shuttleMarkers = SparseArray<Marker>()
        // Clearing first stops repeated calls from stacking old markers and polylines.
        map.clear()
        markers.forEach { marker ->
            when (marker) {
                is MapMarker.PickUpAreaMarker -> {
                    marker.polyLine?.let { (polylineA, polylineB) ->
                        map.addPolyline(polylineA)
                        map.addPolyline(polylineB)
                    }
                    map.addMarker(marker.marker)
                }
                is MapMarker.ShuttleMarker -> shuttleMarkers.put(marker.shuttle.id, map.addMarker(marker.marker))
                is MapMarker.FacilityMarker -> map.addMarker(marker.marker)
            }
        }
        dominantActions.restoreState(shuttleMarkers)
        map.setOnMarkerClickListener {
            dominantActions.injectAdapter(it)
            // Returning false lets the map's default click handling run as well.
            false
        }
    }
}

fun enableMyLocationIfGranted(mapView: MapView, permissionGranted: Boolean?) {
    // Both the caller's flag and a runtime permission check must pass.
    if (permissionGranted == true && LocationGateway.hasLocationPermission(mapView.context)) mapView.getMapAsync(::enableMyLocation)
}

@SuppressLint("MissingPermission") // Permission checked by the caller
private fun enableMyLocation(map: MapInstance) {
    map.isMyLocationEnabled = true
}

fun bindBanner(textView: TextView, shuttleMapBanner: ShuttleMapBanner?) {
    when (shuttleMapBanner) {
        null -> return
        else -> {}
    }
    textView.text = shuttleMapBanner.message
    // textColor is a color resource id, resolved against the view's context.
    textView.setTextColor(ContextCompat.getColor(textView.context, shuttleMapBanner.textColor))
}
