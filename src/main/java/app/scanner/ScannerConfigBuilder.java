/*
 * Sets the detector and tracker of a ScannerConfig from their builders, marking bits 1 and 2 of
 * bitField; setting both gives 3.
 */
package app.scanner;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.O1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.Z0_2;

public final class ScannerConfigBuilder extends Z0_2 implements O1_2 {
    ScannerConfigBuilder(ScannerConfigBuilderKey builderKey) {
        super(ScannerConfig.DEFAULT_INSTANCE);
    }

    public final ScannerConfigBuilder setDetector(DetectorOptionsBuilder detectorOptionsBuilder) {
        if (this.f) {
            r();
            this.f = false;
        }
        // The detector comes from zzl() of its builder; getClass() throws NullPointerException on
        // a null result before the config is changed.
        DetectorOptions detectorOptions = (DetectorOptions) detectorOptionsBuilder.zzl();
        detectorOptions.getClass();
        ScannerConfig scannerConfig = (ScannerConfig) this.e;
        scannerConfig.detector = detectorOptions;
        scannerConfig.bitField |= 1;
        return this;
    }

    public final ScannerConfigBuilder setTracker(TrackerOptionsBuilder bldr) {
        if (this.f) {
            r();
            this.f = false;
        }
        // Same check for the tracker, done before the config is written.
        TrackerOptions trackerOptions = (TrackerOptions) bldr.zzl();
        trackerOptions.getClass();
        ScannerConfig config = (ScannerConfig) this.e;
        config.tracker = trackerOptions;
        config.bitField |= 2;
        return this;
    }
}
