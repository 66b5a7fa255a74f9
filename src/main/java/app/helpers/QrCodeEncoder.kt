/*
 * Renders a string as a black-and-white barcode Bitmap. ZXing's MultiFormatWriter builds a
 * BitMatrix with a UTF-8 character set and a margin hint of 1, and toBitmap then copies the matrix
 * pixel by pixel. Encoding failures are logged and rethrown to the caller.
 */
package app.helpers

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import app.logging.Logger
import java.util.EnumMap

object QrCodeEncoder : BarcodeWriter {
    /** Encodes the given code in the given format and returns the encoded image as a Bitmap */
    override fun encode(width: Int, height: Int, code: String, format: BarcodeFormat): Bitmap {
        val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
        hints[EncodeHintType.CHARACTER_SET] = "utf-8"
        hints[EncodeHintType.MARGIN] = 1

        try {
            val encoder = MultiFormatWriter()
            val matrix: BitMatrix = encoder.encode(code, format, width, height, hints)
            // The bitmap takes its size from the matrix, not from the requested width and height.
            return toBitmap(matrix)
        } catch (e: WriterException) {
            Logger.d(e, "Error generating qr code")
            throw e
        }
    }

    private fun toBitmap(matrix: BitMatrix): Bitmap {
        val h: Int = matrix.height
        val w: Int = matrix.width
        val pixels = IntArray(w * h)
        for (y in 0 until h) {
            // Pixels are stored row by row: with w = 3, the module at x = 2, y = 1 lands at index
            // 5.
            val offset: Int = y * w
            for (x in 0 until w) {
                pixels[offset + x] = if (matrix[x, y]) Color.BLACK else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)

        return bitmap
    }
}
