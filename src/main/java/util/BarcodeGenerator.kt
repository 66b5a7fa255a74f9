/*
 * Encodes the contents into a bit matrix and turns it into row-major pixels. Index i maps to
 * column i % width and row i / width, so with a width of 3, i = 4 is column 1, row 1. The bitmap
 * takes the matrix's size.
 */
package util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter

/** Draws a code of the given format as a black-on-white bitmap of the given size. */
object BarcodeGenerator {
    fun generate(width: Int, height: Int, contents: String, format: BarcodeFormat): Bitmap {
        val matrix = MultiFormatWriter().encode(contents, format, width, height)
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
