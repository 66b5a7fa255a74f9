/*
 * Converts server names to display text using HtmlCompat's legacy mode, and holds back a camera
 * animation until the map view has a size.
 */
package util

import androidx.core.text.HtmlCompat
import androidx.core.view.doOnLayout
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView

/** A name as the server writes it (it may hold HTML entities), as text to show. */
fun String.toDisplayText(): CharSequence = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/** Moves [map]'s camera once [mapView] is laid out (bounds need the map's size). */
fun updateCamera(map: GoogleMap, mapView: MapView, cameraUpdate: CameraUpdate) {
    // doOnLayout runs at once when the view is already laid out and isn't waiting for a layout;
    // otherwise it runs after the next layout.
    mapView.doOnLayout { map.animateCamera(cameraUpdate) }
}
