/*
 * An address-search caller passes itself to AccountNavigator.startPlaceSearch and later receives
 * the result through setPlace.
 */
package com.selnofen.tpscustomer.presentation.places

import androidx.lifecycle.LifecycleOwner
import com.google.android.libraries.places.api.model.Place

/** A screen that asked for an address search and takes the chosen place once it is started. */
interface PlacePresenter : LifecycleOwner {
    /**
     * Takes the chosen place only; a search that picks nothing gives no call.
     */
    fun setPlace(place: Place)
}
