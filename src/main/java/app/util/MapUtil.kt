/*
 * Two helpers for a map's camera and markers. moveCamera defers a move until the view has a size,
 * and loadPin fetches a pin image with Glide and swaps it into the marker.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker

/**
 * Camera moves and marker pins for the maps that binding adapters fill.
 */
object MapUtil {

    /**
     * Bounds-based camera updates need the map's size, so before the view is laid out the move
     * waits for its layout.
     */
    fun moveCamera(map: GoogleMap, mapView: MapView, cameraUpdate: CameraUpdate) {
        // A view that has not been laid out yet reports 0 width or height.
        if (mapView.width > 0 && mapView.height > 0) {
            map.moveCamera(cameraUpdate)
        } else {
            // post queues the move to run later on the UI thread rather than now.
            mapView.post { map.moveCamera(cameraUpdate) }
        }
    }

    /**
     * Loads the pin image at pinUrl and makes it the marker's icon; without a url the marker keeps
     * its own icon.
     */
    fun loadPin(marker: Marker, context: Context, pinUrl: String?) {
        if (pinUrl.isNullOrBlank()) return
        // Glide.with(context) ties the request to that context's lifetime, and the no-argument
        // CustomTarget loads the bitmap at its original size.
        Glide.with(context)
            .asBitmap()
            .load(pinUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(resource))
                }

                // Nothing to undo when the request is cleared; the marker keeps the icon it was
                // given.
                override fun onLoadCleared(placeholder: Drawable?) = Unit
            })
    }
}
