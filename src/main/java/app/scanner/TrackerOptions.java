/*
 * Holds tracker options on the f1_2 base: strings, floats, a mode and two F0_2 fields, region and
 * cropArea, that TrackerOptionsBuilder sets. The static block creates the default instance that
 * newBuilder and the builder start from.
 */
package app.scanner;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.F0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.O1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f1_2;

public final class TrackerOptions extends f1_2 implements O1_2 {
    static final TrackerOptions DEFAULT_INSTANCE;
    private float threshold;
    private float maxScore;
    private String name;
    private float minScore;
    int bitField;
    private float smoothing;
    F0_2 cropArea;
    private int mode;
    F0_2 region;
    private String label;

    public static TrackerOptionsBuilder newBuilder() {
        return (TrackerOptionsBuilder) DEFAULT_INSTANCE.g();
    }

    @Override
    protected final Object x(int i, Object obj, Object obj2) {
        // Dispatch on i - 1 matches the other option types: x(4, ...) yields a new TrackerOptions,
        // x(5, ...) a new builder, x(6, ...) the default, others null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return v(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", "", ""});
            case 3:
                return new TrackerOptions();
            case 4:
                return new TrackerOptionsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    private TrackerOptions() {
        this.name = "";
        // region and cropArea both start as the same F0_2.e object; the strings start empty and
        // the floats take the fixed defaults below.
        F0_2 protobufList = F0_2.e;
        this.cropArea = protobufList;
        this.label = "";
        this.region = protobufList;
        this.minScore = 0.25f;
        this.maxScore = 0.25f;
        this.threshold = 0.5f;
        this.smoothing = 0.85f;
        this.mode = 1;
    }

    static {
        f1_2 instance = new TrackerOptions();
        DEFAULT_INSTANCE = (TrackerOptions) instance;
        f1_2.w(TrackerOptions.class, instance);
    }
}
