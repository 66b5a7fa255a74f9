/*
 * Shows a live camera preview with a framed overlay, reads QR codes through the Play services
 * vision detector, and binds the scanned ticket number to the current customer. onCreate builds
 * the overlay and then asks for camera permission. Once permission is granted, startCamera creates
 * a fresh preview surface, detector and camera source, and the surface callback starts the camera
 * when the surface exists. Each detection pass takes the first code, shows progress, binds it and
 * reports the outcome on the UI thread. The bind result is kept in the shared lastResult field,
 * which the final UI step reads to either finish the screen or restart the camera for another
 * scan.
 */
package com.selnofen.tpscustomer.Activities;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.selnofen.tpscustomer.CouponWalletError;
import com.selnofen.tpscustomer.R;
import com.selnofen.tpscustomer.ScreenMetrics;
import com.selnofen.tpscustomer.data.remote.TicketBinder;
import com.selnofen.tpscustomer.layout.LayoutHelper;
import com.selnofen.tpscustomer.layout.feedback.CouponResultDialog;
import com.selnofen.tpscustomer.layout.feedback.ScanFeedback;

import java.io.IOException;

public class ScanTicket extends BaseActivity {

    /**
     * Request code sent with the camera permission request; onRequestPermissionsResult acts only
     * on results that carry this same code.
     */
    private final int cameraPermissionRequest = 1;
    private final int maxScanCount = 62;
    /**
     * Translucent frame holding the reticle. It is created in setupReticle and must exist before
     * resetPreview runs, because resetPreview brings it in front of each new preview surface.
     */
    private RelativeLayout overlayLayout;
    /**
     * Replaced on every startCamera call, so each camera source gets a surface with its own holder
     * callback.
     */
    private SurfaceView previewSurface;
    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;

    /**
     * The dialog helpers post their work to the UI thread because they are called from the
     * detector's processor callback.
     */
    private void showInvalidTicketDialog()
    {
        runOnUiThread( () ->
        {
            showAlert(getString(R.string.dialog_scan_ticket_invalid_ticket_title), getString(R.string.dialog_scan_ticket_invalid_ticket_message));
        });
    }

    private void showLinkSuccess()
    {
        runOnUiThread( () ->
        {
            showAlertResource(R.string.success, R.string.ticket_linked_successfully);
        });
    }

    private void requestCameraPermission()
    {
        // When permission is already held, the camera starts at once; otherwise it starts from
        // onRequestPermissionsResult after the user grants it.
        if (b.g.a.a_2.a(this, Manifest.permission.CAMERA) == PERMISSION_GRANTED)
        {
            startCamera();
        }
        else    // Check required permission and request if necessary.
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, cameraPermissionRequest);
        }
    }

    private void resetPreview()
    {
        // dispose of any existing layout
        if (previewSurface != null)
        {
            contentLayout.removeView(previewSurface);
        }

        previewSurface = null;

        // Create new layout params.
        RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        previewSurface = new SurfaceView(this);

        previewSurface.setLayoutParams(previewParams);
        // addView places the new surface above views added earlier, including the overlay, so the
        // overlay has to be raised again afterwards.
        contentLayout.addView(previewSurface);

        // Force the overlay to front
        overlayLayout.bringToFront();
    }

    private void startCamera()
    {
        // Must come before the builders below, since the surface callback is attached to the new
        // previewSurface.
        resetPreview();

        if (cameraSource != null)
        {
            cameraSource.a();
        }

        cameraSource = null;
        barcodeDetector = null;

        BarcodeDetector.Builder detectorBuilder = new BarcodeDetector.Builder(this);
        // Only QR codes are reported to the processor; other barcode formats are ignored.
        detectorBuilder.setBarcodeFormats(Barcode.QR_CODE);

        barcodeDetector = detectorBuilder.build();

        CameraSource.Builder csBuilder = new CameraSource.Builder(this, barcodeDetector)
                .setAutoFocusEnabled(true);

        // The camera source is built but not started here; PreviewSurfaceCallback.surfaceCreated
        // starts it once the surface is ready.
        cameraSource = csBuilder.build();

        previewSurface.getHolder().addCallback(new PreviewSurfaceCallback());

        // From here on, detections arrive in BarcodeProcessor.receiveDetections.
        barcodeDetector.setProcessor(new BarcodeProcessor());
    }

    @Override
    public void reload()
    {
        // Rebuilds the whole scanning pipeline after the base reload, replacing the surface,
        // detector and camera source.
        super.reload();

        startCamera();
    }

    private void setupReticle()
    {
        // The frame is 80 dp narrower than the screen, and its height is a fixed fraction of its
        // width. For example, a previewWidth of 1000 px gives (int)(0.6458333 * 1000) = 645 px.
        int previewWidth = ScreenMetrics.getInstance().screenWidth - dpToPx(80);
        int previewHeight = (int) (0.6458333F * previewWidth);
        int previewColor = Color.parseColor("#26FFFFFF");

        overlayLayout = new RelativeLayout(this);

        // The overlay is added to contentLayout before any preview surface exists, which is why
        // resetPreview must bring it back to the front.
        LayoutHelper.addColoredLayout(contentLayout, overlayLayout,previewColor , true, true, false, false,
                previewWidth, previewHeight, 0, 0, 0, 0);

        ImageView reticle = new ImageView(this);

        LayoutHelper.addImage(overlayLayout, reticle, "cameraReticle.webp", previewWidth, false,
                true, true, false, false, 0, 0, 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        titleView.setText(R.string.title_activity_scan_ticket);

        contentLayout.setBackgroundColor(appData.backgroundColor);

        // The overlay has to exist before requestCameraPermission, because startCamera calls
        // resetPreview, which raises overlayLayout.
        setupReticle();

        requestCameraPermission();
    }

    /**
     * This is an override of the base class to allow handling of the permission request.
     *
     * @param requestCode This is the generic request code the same code given to the request method.
     * @param permissions This is the array of permissions that were requested.
     * @param grantResults This is the array of results.
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == cameraPermissionRequest)
        {
            // An interrupted request can arrive with an empty grantResults array, so the length is
            // checked first. When permission is denied, no camera is started and the screen shows
            // no preview.
            if ((grantResults.length > 0) && (grantResults[0] == PERMISSION_GRANTED))
            {
                startCamera();
            }
        }
    }

    private void showAlreadyScanned(String ticketNo)
    {
        runOnUiThread( () ->
        {
            CouponResultDialog.ticketAlreadyBound(getResources(), ticketNo);
            showAlertResource(R.string.error, R.string.this_ticket_has_already_been_scanned);
        });
    }

    private void showTicketNotFound(String ticketNo)
    {
        runOnUiThread( () ->
        {
            CouponResultDialog.ticketNotFound(getResources(), ticketNo);
            showAlert(getString(R.string.dialog_scan_ticket_not_found_title), getString(R.string.dialog_scan_ticket_not_found_message));
        });
    }

    /**
     * Receives detector results without touching views directly; every view and camera change is
     * posted through runOnUiThread.
     */
    private class BarcodeProcessor implements Detector.Processor<Barcode>
    {
        @Override
        public void release() { }

        @Override
        public void receiveDetections(Detector.Detections<Barcode> detections)
        {
            SparseArray<Barcode> barcodes = detections.getDetectedItems();

            // Passes with no codes are ignored, so the camera keeps running until a code is seen.
            if (barcodes.size() > 0)
            {
                try
                {
                    // Progress is shown and cameraSource.b() is called in a posted UI task, while
                    // the bind below runs right here in the callback.
                    runOnUiThread( () ->
                    {
                        showProgress(R.string.working_dots);
                        cameraSource.b();
                    });

                    // When several codes are in view, only the first entry in the array is used.
                    Barcode item = barcodes.valueAt(0);

                    String ticketNo = item.c;

                    if (ticketNo == null)
                    {
                       showInvalidTicketDialog();
                    }
                    else
                    {
                        // The customer id is sent as its decimal string, so 42 becomes "42". The
                        // returned error code is stored in lastResult for the finally block.
                        lastResult = TicketBinder.bindTicket(String.valueOf(appData.customerId), ticketNo);

                        // TICKET_ALREADY_BOUND gets its own message, and any other result except
                        // NONE is reported as ticket not found. NONE shows nothing here because
                        // success is handled in the finally block.
                        if (lastResult == CouponWalletError.TICKET_ALREADY_BOUND)
                        {
                            showAlreadyScanned(ticketNo);
                        }
                        else if (lastResult != CouponWalletError.NONE)
                        {
                            showTicketNotFound(ticketNo);
                        }
                    }
                }
                catch (Throwable exc)
                {
                    throw exc;
                }
                finally
                {
                   // Runs after every pass that saw a code. The progress indicator is always
                   // hidden; NONE then shows the success message and finishes the screen, while
                   // any other value restarts the camera on the current preview surface so the
                   // user can scan again.
                   runOnUiThread(() ->
                    {
                        hideProgress();

                        if (lastResult == CouponWalletError.NONE)
                        {
                            ScanFeedback.ticketLinked(getResources());
                            showLinkSuccess();
                            finishAfterDelay(2000);
                        }
                        else
                        {
                            try
                            {
                                cameraSource.start(previewSurface.getHolder());
                            }
                            catch (IOException ex)
                            {
                            }
                        }
                    });
                }
            }
        }
    }

    private class PreviewSurfaceCallback implements SurfaceHolder.Callback
    {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {

        }

        @Override
        public void surfaceCreated(SurfaceHolder holder)
        {
            try
            {
                // cameraSource.start needs the CAMERA permission, so it is checked again before
                // starting; without it, the preview stays empty.
                if (b.g.a.a_2.a(ScanTicket.this, Manifest.permission.CAMERA) == PERMISSION_GRANTED)
                {
                    cameraSource.start(holder);
                }
            }
            catch (IOException ex)
            {
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder)
        {
            // Runs when the preview surface is torn down, for example when resetPreview removes it
            // or the window is hidden.
            cameraSource.b();
        }
    }
}
