/*
 * Scales by the screen density and truncates the result to whole pixels.
 */
package app.util

import android.content.res.Resources
import android.util.TypedValue

/** Converts sizes written in dp to pixels of the device's screen. */
object DimensionUtils {
    /**
     * Fractional pixels are dropped, not rounded: 1 dp at density 2.625 gives 2.625, returned as
     * 2.
     */
    @JvmStatic
    fun dpToPx(dp: Int, resources: Resources): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()
}

/** This size in dp, in pixels of the device's screen. */
fun Int.dpToPx(resources: Resources): Int = DimensionUtils.dpToPx(this, resources)
