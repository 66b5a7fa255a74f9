/*
 * Builds plain ACTION_VIEW intents: a directions URL and a geo URI centred at 0,0, with no
 * destination or query set.
 */
package com.selnofen.tpscustomer.utils

import android.content.Intent
import android.net.Uri

/** Intents that open a maps app: for directions, or on its map. */
object MapIntents {
    fun directionsIntent(): Intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/dir/?api=1"))

    fun mapsIntent(): Intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0"))
}
