/*
 * Hilt's generated activity component implements this interface; calling its method with an
 * activity fills that activity's @Inject fields from the activity's bindings.
 */
package qrscanner;

import com.selnofen.tpscustomer.ui.qrcodescanner.ScanQrCodeActivity;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Implemented by the activity component that ScanQrCodeHiltActivity casts to; fills a ScanQrCodeActivity's fields.
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface ScanQrCodeActivityComponent {
  void injectScanQrCodeActivity(ScanQrCodeActivity scanQrCodeActivity);
}
