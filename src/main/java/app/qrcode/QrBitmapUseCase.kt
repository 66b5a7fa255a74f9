package app.qrcode

import android.graphics.Bitmap
import app.executors.AppExecutors
import app.helpers.QrBitmapWriter
import app.repository.ExecutorResultSource
import com.google.zxing.BarcodeFormat
import javax.inject.Inject

/** Draws a QR code (a member's card, a reservation) off the main thread. */
class QrBitmapUseCase @Inject constructor(appExecutors: AppExecutors) :
    ExecutorResultSource<QrBitmapParams, Bitmap>(appExecutors) {

    override fun fetch(params: QrBitmapParams): Bitmap =
        QrBitmapWriter.encode(params.width, params.height, params.data, BarcodeFormat.QR_CODE)
}
