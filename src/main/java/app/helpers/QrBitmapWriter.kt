/*
 * Implements BarcodeWriter by passing each encode call, with its arguments unchanged, to delegate,
 * which starts as QrCodeEncoder. Its WriterException propagates.
 */
package app.helpers

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException

object QrBitmapWriter : BarcodeWriter {
    private var delegate: BarcodeWriter = QrCodeEncoder

    @Throws(WriterException::class)
    override fun encode(
        width: Int,
        height: Int,
        code: String,
        format: BarcodeFormat
    ): Bitmap {

        return delegate.encode(width, height, code, format)
    }
}
