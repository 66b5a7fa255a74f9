/*
 * Extends LifecycleOwner, so the host can see whether the screen is started before handing it the
 * Place.
 */
package fragments

import androidx.lifecycle.LifecycleOwner
import com.google.android.libraries.places.api.model.Place

/**
 * A screen that asked for a place search; its host hands it the place the user picked once the
 * screen is started again.
 */
interface ActionFetcher : LifecycleOwner {
    fun fetchPlace(place: Place)
}
