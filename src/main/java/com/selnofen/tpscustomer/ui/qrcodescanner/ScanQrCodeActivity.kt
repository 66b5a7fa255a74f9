/*
 * Runs a QR-only barcode detector on the camera preview and sends the first code read to the
 * result sheet, in coupon mode or ticket mode as the intent says. The camera starts in onResume
 * once permission is held, or when the request is granted, stops in onPause and is released in
 * onDestroy. Detections arrive off the main thread and are posted to onCodeRead, which pauses the
 * view model so later frames are dropped. The view model's return to DETECTING resumes it.
 * Confirming the sheet goes through done, which ends the activity with RESULT_OK.
 */
package com.selnofen.tpscustomer.ui.qrcodescanner

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.SurfaceView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.barcode.BarcodeResultFragment
import app.coupons.CouponViewModel
import app.coupons.ScanStatus
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector

/**
 * Reads a QR code through the camera and hands it to the result sheet (BarcodeResultFragment): a
 * valet ticket to link at the facility chosen, or a coupon to save in the wallet. Closing the sheet
 * scans again; confirming its result ends the scan (RESULT_OK).
 */
class ScanQrCodeActivity : ScanQrCodeHiltActivity() {

    private val viewModel: CouponViewModel by viewModels()
    /**
     * Both are set in onCreate; being lateinit, the lifecycle methods below rely on onCreate
     * having run first.
     */
    private lateinit var preview: SurfaceView
    private lateinit var camera: CameraSource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preview = SurfaceView(this)
        setContentView(preview)
        // Limited to QR codes, so other barcode formats in view are never reported.
        val detector = BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.QR_CODE).build()
        detector.setProcessor(object : Detector.Processor<Barcode> {
            override fun release() = Unit

            // Runs on the camera's thread; the code is handled on the main thread.
            override fun receiveDetections(detections: Detector.Detections<Barcode>) {
                val codes = detections.detectedItems
                if (codes.size() > 0) {
                    // A frame with several codes yields only the first entry in the detector's
                    // sparse array.
                    val code = codes.valueAt(0).rawValue
                    runOnUiThread { onCodeRead(code) }
                }
            }
        })
        camera = CameraSource.Builder(this, detector).setAutoFocusEnabled(true).build()
        // Once the sheet is closed and the state returns to DETECTING, onCodeRead accepts codes
        // again.
        viewModel.observeWorkflowState().observe(this) { if (it == ScanStatus.DETECTING) viewModel.resume() }
    }

    override fun onResume() {
        super.onResume()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            camera.start(preview.holder)
        } else {
            // Without permission the camera is not started here; a granted request starts it in
            // onRequestPermissionsResult instead.
            requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An interrupted request delivers an empty grantResults, and firstOrNull then gives null,
        // so the camera stays off.
        if (requestCode == REQUEST_CAMERA && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            camera.start(preview.holder)
        }
    }

    override fun onPause() {
        // Stops the frames, so no detections arrive while the activity is paused.
        camera.stop()
        super.onPause()
    }

    override fun onDestroy() {
        camera.release()
        super.onDestroy()
    }

    /** One code at a time: the scan pauses until the sheet is closed. */
    private fun onCodeRead(code: String) {
        // Codes keep arriving with every frame; while paused or finishing they are dropped, so one
        // code opens one sheet.
        if (viewModel.isPaused() || isFinishing) return
        viewModel.pause()
        if (intent.getBooleanExtra(SAVING_COUPON_KEY, false)) {
            BarcodeResultFragment.showForSavingCoupon(supportFragmentManager, code, viewModel, ::done)
        } else {
            // Ticket mode passes the chosen facility, or -1 when the intent has none, as with a
            // coupon launch.
            BarcodeResultFragment.show(supportFragmentManager, code, intent.getIntExtra(FACILITY_ID_KEY, -1), viewModel, ::done)
        }
    }

    private fun done(dialog: Dialog) {
        dialog.dismiss()
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        private const val REQUEST_CAMERA = 1
        private const val FACILITY_ID_KEY = "facilityIdKey"
        private const val SAVING_COUPON_KEY = "savingCouponKey"

        /** Links a valet ticket at [facilityId] (-1: none chosen, the member's own facility). */
        fun createIntent(context: Context, facilityId: Int): Intent =
            Intent(context, ScanQrCodeActivity::class.java).putExtra(FACILITY_ID_KEY, facilityId)

        /** Adds the scanned coupon to the member's wallet (the coupon list's scan). */
        fun createCouponIntent(context: Context): Intent =
            Intent(context, ScanQrCodeActivity::class.java).putExtra(SAVING_COUPON_KEY, true)
    }
}
