/*
 * Loads a drawable resource and either sizes it as a square or paints it into a new ARGB_8888
 * bitmap.
 */
package app.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** Drawables and bitmaps made from the app's drawable resources at a given size in pixels. */
object DrawableFactory {
    /**
     * Null when no drawable comes back; the bounds make it draw at size by size pixels.
     */
    fun createDrawable(context: Context, resId: Int, size: Int): Drawable? =
        ContextCompat.getDrawable(context, resId)?.apply { setBounds(0, 0, size, size) }

    fun createBitmap(context: Context, resId: Int, width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // If no drawable comes back, the bitmap is returned blank rather than failing.
        ContextCompat.getDrawable(context, resId)?.apply {
            setBounds(0, 0, width, height)
            draw(Canvas(bitmap))
        }
        return bitmap
    }
}
