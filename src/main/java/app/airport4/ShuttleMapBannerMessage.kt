/*
 * Banner message text with the color resource used to display it.
 */
package app.airport4

import androidx.annotation.ColorRes

data class ShuttleMapBanner(val message: String, @ColorRes val textColor: Int)
