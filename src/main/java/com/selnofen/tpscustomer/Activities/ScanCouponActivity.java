/*
 * Scans a coupon barcode with the camera and adds the coupon to the signed-in customer. onCreate
 * builds a reticle overlay and a hidden success overlay, then checks the camera permission; on
 * grant, startCameraScanner creates a fresh preview surface, detector and camera source, and the
 * surface callback starts the camera once the surface exists. BarcodeProcessor takes the first
 * detected code, looks it up and adds it through CouponWalletClient, and records the outcome in
 * scannedCode and couponWalletError. Its finally block reads those two fields on the UI thread. On
 * success it shows the overlay and finishes with RESULT_OK; on failure it shows a failure dialog
 * and restarts the camera.
 */
package com.selnofen.tpscustomer.Activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selnofen.tpscustomer.CouponWalletError;
import com.selnofen.tpscustomer.R;
import com.selnofen.tpscustomer.ScreenMetrics;
import com.selnofen.tpscustomer.data.api.CouponWalletClient;
import com.selnofen.tpscustomer.models.CouponInfo;
import com.selnofen.tpscustomer.util.LayoutHelper;
import com.selnofen.tpscustomer.util.feedback.CouponResultDialog;
import com.selnofen.tpscustomer.util.feedback.ScanFeedback;

import java.io.IOException;

public class ScanCouponActivity extends BaseActivity {

    // Member variables
    private RelativeLayout reticleLayout;
    /**
     * Full-screen dimmed layer holding the success message and the checkmark. It stays GONE until
     * showSuccessOverlay runs.
     */
    private RelativeLayout resultLayout;
    private com.google.android.gms.vision.barcode.BarcodeDetector cameraBarcodeDetector;
    private com.google.android.gms.vision.CameraSource cameraSource;
    private SurfaceView cameraSurface;
    /**
     * Written by the processor and read later by the UI-thread lambda in its finally block; a null
     * or empty value there counts as failure.
     */
    private String scannedCode;

    // Error callback
    private void showExpiredError() {
        // Each error helper posts its dialog through runOnUiThread because they are called from
        // inside the barcode processor.
        runOnUiThread(() -> showDialog(R.string.error, R.string.coupon_wallet_coupon_expired));
    }

    private void showMaxCouponsError() {
        runOnUiThread(() -> showDialog(R.string.error, R.string.coupon_wallet_coupon_max_active_coupon_reached));
    }

    private void showNotFoundError() {
        runOnUiThread(() -> showDialog(R.string.error, R.string.coupon_wallet_coupon_not_found_error));
    }

    private void showUsedByAnotherError() {
        runOnUiThread(() -> showDialog(R.string.error, R.string.coupon_wallet_coupon_used_by_another_customer_error));
    }

    private void showNullResultError() {
        runOnUiThread(() -> showDialog(
                getString(R.string.dialog_scan_coupon_null_result_title),
                getString(R.string.dialog_scan_coupon_null_result_message)
        ));
    }

    // Permission setup
    private final int permissionRequestCode = 1;

    /**
     * Either starts the scanner at once or hands off to onRequestPermissionsResult, which starts
     * it when the permission is granted.
     */
    private void requestCameraPermission() {

        // Check to see whether we already have the permission
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            // Since we have permission, start the scanner
            startCameraScanner();
        }
        else {
            // We don't have permission, so we need to ask for it
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.CAMERA},
                    permissionRequestCode
            );
        }
    }

    // Scanner setup

    private void setupCameraPreview() {
        // Clean up legacy preview if present
        if (cameraSurface != null) {
            // Removing any earlier surface first keeps a repeated start from stacking several
            // previews in rootLayout.
            rootLayout.removeView(cameraSurface);
        }
        cameraSurface = null;

        // Set up preview layout
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cameraSurface = new SurfaceView(this);
        cameraSurface.setLayoutParams(lps);

        // Set the view properties and display it
        rootLayout.addView(cameraSurface);

        // The preview is added to rootLayout last, so both overlays are raised again to stay drawn
        // above it.
        reticleLayout.bringToFront();
        resultLayout.bringToFront();
    }

    /**
     * Order matters here. The preview surface must exist before its holder gets the callback, and
     * the detector must be built before the camera source that feeds it. The camera itself only
     * starts later, in surfaceCreated.
     */
    private void startCameraScanner() {
        // Set up the camera preview surface
        setupCameraPreview();

        // Clean up legacy setup if present
        if (cameraSource != null) {
            cameraSource.a();
        }
        cameraSource = null;
        cameraBarcodeDetector = null;

        // Init a barcode scanner for the camera (QR code and Code 128)
        com.google.android.gms.vision.barcode.BarcodeDetector.Builder detectorBuilder = new com.google.android.gms.vision.barcode.BarcodeDetector.Builder(this);
        detectorBuilder.setBarcodeFormats(257);
        cameraBarcodeDetector = detectorBuilder.build();

        // Init a camera source based on the barcode scanner
        com.google.android.gms.vision.CameraSource.Builder cameraSourceBuilder = new com.google.android.gms.vision.CameraSource.Builder(this, cameraBarcodeDetector);
        cameraSourceBuilder.setAutoFocusEnabled(true);
        cameraSource = cameraSourceBuilder.build();

        // Add the callback for the SurfaceHolder
        cameraSurface.getHolder().addCallback(new CameraSurfaceCallback());

        // Set an event handler for the barcode detector
        cameraBarcodeDetector.setProcessor(new BarcodeProcessor());
    }

    /**
     * Starts the camera only once the surface exists and the camera permission is still granted.
     * An IOException from start is swallowed, which leaves the preview blank with no message.
     */
    private class CameraSurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                if (ContextCompat.checkSelfPermission(ScanCouponActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    cameraSource.start(holder);
                }
            }
            catch (IOException ex) {
                return;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            ScanCouponActivity.this.cameraSource.b();
        }
    }

    /**
     * Built once, during setupScanViews; afterwards it is only made visible, by
     * showSuccessOverlay.
     */
    private void createCouponAddedOverlay() {
        // Container layout
        resultLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams resultParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        resultLayout.setLayoutParams(resultParams);
        resultLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black_alpha_70));
        rootLayout.addView(resultLayout);

        // Success layout
        LinearLayout successLayout = new LinearLayout(ScanCouponActivity.this);
        LayoutHelper.addLayout(
                resultLayout,
                successLayout,
                0,
                true, true, false, false,
                0, 0, 0, 0, 0
        );
        successLayout.setPadding(0, 0, 0, dpToPx(100.0F));

        // Success text
        TextView successText = new TextView(ScanCouponActivity.this);
        // The message is fixed here, at build time during onCreate, from appData.couponInfo. A
        // null coupon or an empty message falls back to the default two-line string.
        CouponInfo coupon = appData.couponInfo;
        String successMessage =
                (coupon == null || TextUtils.isEmpty(coupon.getMessage()))
                        ? getString(R.string.coupon_added_successfully_two_lines)
                        : coupon.getMessage();
        LayoutHelper.addTextView(
                successLayout,
                successText,
                successMessage,
                21.0F,
                true, false, Color.WHITE,
                true,
                true, false, false,
                0, 0, 0, 0
        );
        successText.setGravity(Gravity.CENTER);

        // Success checkmark
        ImageView successCheckmark = new ImageView(ScanCouponActivity.this);
        LayoutHelper.addImageView(
                resultLayout,
                successCheckmark,
                "yellowCheckmark.webp",
                dpToPx(65.0F),
                false, true, true, false, false,
                0, dpToPx(150.0F), 0, 0
        );

        // Hide it by default, to be shown when necessary
        resultLayout.setVisibility(View.GONE);
    }

    private void setupScanViews() {
        // The reticle is the screen width minus 80 dp. For example, on a 1080 px screen at density
        // 3 that is 1080 - 240 = 840 px, with a height of (int)(0.6458333 * 840) = 542 px.
        int squareSize = ScreenMetrics.getInstance().screenWidth - dpToPx(80.0F);
        int reticleHeight = (int)(0.6458333F * (float) squareSize);

        // Semi-transparent white for the reticle indicator
        int reticleTintColor = Color.parseColor("#26FFFFFF");


        // Reticle layout
        reticleLayout = new RelativeLayout(this);
        LayoutHelper.addLayout(
                rootLayout,
                reticleLayout,
                reticleTintColor,
                true, true, false, false,
                squareSize, reticleHeight, 0, 0, 0, 0
        );

        // Reticle image
        ImageView reticleImage = new ImageView(ScanCouponActivity.this);
        LayoutHelper.addImageView(
                reticleLayout,
                reticleImage,
                "cameraReticle.webp",
                (float) squareSize,
                false, true, true, false, false,
                0, 0, 0, 0
        );

        // Called after the reticle is added, so the result overlay sits above it in rootLayout.
        createCouponAddedOverlay();
    }

    /**
     * Reached only on the success path, shortly before the delayed finish.
     */
    private void showSuccessOverlay() {
        // Hide camera viewfinder layout
        reticleLayout.setVisibility(View.GONE);

        // Show coupon added layout
        resultLayout.setVisibility(View.VISIBLE);
    }

    // Scanning handler

    private class BarcodeProcessor implements com.google.android.gms.vision.Detector.Processor<com.google.android.gms.vision.barcode.Barcode> {
        @Override
        public void receiveDetections(com.google.android.gms.vision.Detector.Detections<com.google.android.gms.vision.barcode.Barcode> detections) {
            // Cleared on every detection batch so that an earlier code is never reused.
            scannedCode = null;
            SparseArray<com.google.android.gms.vision.barcode.Barcode> barcodes = detections.getDetectedItems();
            // Empty batches do nothing. Only batches with at least one barcode enter the
            // try/finally, and only the first barcode is used.
            if (barcodes.size() > 0) {
                // Get the barcode value
                try {
                    // Show working dots and pause the scanner
                    runOnUiThread(() -> {
                        // Posted to the UI thread; the lookup below does not wait for it to run.
                        showProgress(R.string.working_dots);
                        cameraSource.b();
                    });

                    // Try to add the coupon
                    scannedCode = barcodes.valueAt(0).c;
                    // A null value shows its own dialog and returns. The finally block still runs
                    // and, with scannedCode null, takes the failure branch.
                    if (scannedCode == null) {
                        showNullResultError();
                        return;
                    }
                    // The result goes into the shared field couponWalletError, which the finally
                    // lambda checks to choose between success and failure.
                    couponWalletError = CouponWalletClient.findCoupon(scannedCode);
                    if (couponWalletError != CouponWalletError.NONE) {
                        showNotFoundError();
                        return;
                    }

                    // Check if the customer qualifies for the coupon
                    if (appData.customerId > 0) {
                        couponWalletError = CouponWalletClient.addCouponToCustomer(appData.customerId);
                        if (couponWalletError != CouponWalletError.NONE) {
                            // Each known error maps to its own dialog, and any other value returns
                            // without one. Every return here still passes through the finally
                            // block.
                            switch (couponWalletError) {
                                case COUPON_WALLET_ERROR_NOT_FOUND:
                                    showNotFoundError();
                                    return;
                                case COUPON_WALLET_ERROR_MAX_ACTIVE_COUPONS_NUMBER_EXCEEDED:
                                    showMaxCouponsError();
                                    return;
                                case COUPON_WALLET_ERROR_USED_BY_ANOTHER_CUSTOMER:
                                    showUsedByAnotherError();
                                    return;
                                case COUPON_WALLET_ERROR_EXPIRED:
                                    showExpiredError();
                                    return;
                                default:
                                    return;
                            }
                        }
                        // Reached only after a successful add, which leaves couponWalletError at
                        // NONE for the success branch.
                        CouponWalletClient.refreshCustomerCoupons();
                    }
                    else {
                        couponWalletError = CouponWalletError.COUPON_WALLET_ERROR_NOT_FOUND;
                        showNotFoundError();
                    }
                }
                finally {
                    // Always do this when we're done
                    runOnUiThread(() -> {
                        // Runs after every exit from the try, including the early returns. Success
                        // needs a non-empty code and NONE, and then shows the overlay and
                        // feedback, sets RESULT_OK and finishes after 2000 ms.
                        hideProgress();
                        if (!TextUtils.isEmpty(scannedCode) && couponWalletError == CouponWalletError.NONE) {
                            showSuccessOverlay();
                            ScanFeedback.onCouponAdded(getResources());
                            setResult(RESULT_OK);
                            finishDelayed(2000L);
                        }
                        else {
                            // On failure the camera is restarted on the existing preview surface
                            // so that scanning resumes. An IOException here leaves it stopped.
                            CouponResultDialog.onCouponFailed(getResources(), scannedCode);
                            try {
                                cameraSource.start(cameraSurface.getHolder());
                            }
                            catch (IOException ex) {
                                return;
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void release() {

        }
    }

    // Lifecycle

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        // Both network callbacks first let the base class react, then call refreshNetworkState.
        refreshNetworkState();
    }

    @Override
    public void onNetworkLost() {
        super.onNetworkLost();
        refreshNetworkState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Base activity setup
        titleView.setText(R.string.title_activity_scan_ticket);
        rootLayout.setBackgroundColor(appData.backgroundColor);

        // Set up views for scanning
        setupScanViews();
        // Must follow setupScanViews, because startCameraScanner calls setupCameraPreview, which
        // brings reticleLayout and resultLayout to the front and needs them to exist.
        requestCameraPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only a grant for this activity's request code starts the scanner. A denial or a
        // cancelled request, where grantResults is empty, leaves the reticle shown with no camera
        // preview.
        if (requestCode == permissionRequestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCameraScanner();
        }
    }
}
