/*
 * Top-level config pairing a DetectorOptions and a TrackerOptions, each set through
 * ScannerConfigBuilder, with bitField recording which were set. As with the other types, the
 * static block makes the default instance before registering it with f1_2.w, and newBuilder starts
 * from it.
 */
package app.scanner;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.O1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f1_2;

public final class ScannerConfig extends f1_2 implements O1_2 {
    static final ScannerConfig DEFAULT_INSTANCE;
    int bitField;
    DetectorOptions detector;
    TrackerOptions tracker;

    public static ScannerConfigBuilder newBuilder() {
        return (ScannerConfigBuilder) DEFAULT_INSTANCE.g();
    }

    @Override
    protected final Object x(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return f1_2.v(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ScannerConfig();
            case 4:
                return new ScannerConfigBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    /**
     * Leaves detector and tracker null and bitField zero until the builder sets them.
     */
    private ScannerConfig() {
    }

    static {
        ScannerConfig scannerConfig = new ScannerConfig();
        DEFAULT_INSTANCE = scannerConfig;
        f1_2.w(ScannerConfig.class, scannerConfig);
    }
}
