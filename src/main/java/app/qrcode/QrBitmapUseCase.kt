/*
 * Turns QR parameters into a bitmap through an executor-backed result source. execute() queues the
 * params with enqueue(), and fetch() supplies the bitmap that the queued result carries. The
 * result type is then mapped into a Resource for observers.
 */
package app.qrcode

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.coupons2.Resource
import app.executors.AppExecutors
import app.helpers.QrBitmapWriter
import app.repository.ExecutorResultSource
import com.google.zxing.BarcodeFormat
import com.selnofen.tpscustomer.result.AddVehicleResult
import javax.inject.Inject

/** Draws a QR code (a member's card, a reservation) off the main thread. */
class QrBitmapUseCase @Inject constructor(appExecutors: AppExecutors) :
    ExecutorResultSource<QrBitmapParams, Bitmap>(appExecutors) {

    /** The picture as one load's [Resource] (what the subscription details read). */
    fun execute(params: QrBitmapParams): LiveData<Resource<Bitmap>> = enqueue(params).map {
        // The mapping works case by case: a success's data is cast to Bitmap, an error becomes
        // Resource.error() with no message, and any other result becomes loading.
        when (it) {
            is AddVehicleResult.Success -> Resource.success(it.data as Bitmap)
            is AddVehicleResult.ErrorResult -> Resource.error()
            else -> Resource.loading()
        }
    }

    /**
     * Encodes params.data at params.width by params.height pixels, which is 200 by 200 unless the
     * caller sets the size.
     */
    override fun fetch(params: QrBitmapParams): Bitmap =
        QrBitmapWriter.encode(params.width, params.height, params.data, BarcodeFormat.QR_CODE)
}
