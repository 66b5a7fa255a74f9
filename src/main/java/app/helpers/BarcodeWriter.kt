/*
 * Renders a code string into a Bitmap barcode of the given ZXing format, width by height pixels.
 */
package app.helpers

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat

/** Draws a code as a picture of the given size. */
interface BarcodeWriter {
    fun encode(width: Int, height: Int, code: String, format: BarcodeFormat): Bitmap
}
