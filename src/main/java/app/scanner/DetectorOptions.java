/*
 * Holds detector options on the f1_2 base type. A single default instance, made in the static
 * block, is where newBuilder starts and what DetectorOptionsBuilder passes to its superclass. That
 * builder writes model and dimensions straight into the package-visible fields here and records
 * each in bitField.
 */
package app.scanner;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.F0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.O1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.Q2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k1_2;

public final class DetectorOptions extends f1_2 implements O1_2 {

    static final DetectorOptions DEFAULT_INSTANCE;
    private k1_2 labels;
    private int channels;
    private int mode;
    private float minSize;
    private float minScore;
    private int maxResults;
    private Q2_2 unknownFields;
    int bitField;
    private int inputHeight;
    private int inputWidth;
    DimensionsList dimensions;
    private String modelName;
    F0_2 model;

    public static DetectorOptionsBuilder newBuilder() {
        return (DetectorOptionsBuilder) DEFAULT_INSTANCE.g();
    }

    @Override
    protected final Object x(int i, Object obj, Object obj2) {
        // Dispatches on i - 1: x(4, ...) lands on case 3 and returns a fresh DetectorOptions, x(5,
        // ...) a new builder, x(6, ...) the shared default; i of 2 or any unlisted value yields
        // null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return v(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", "", "", "", "", ""});
            case 3:
                return new DetectorOptions();
            case 4:
                return new DetectorOptionsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    private DetectorOptions() {
        F0_2 protobufList = F0_2.e;
        this.model = protobufList;
        this.modelName = "";
        // These defaults apply to every new instance, DEFAULT_INSTANCE included, so options built
        // through the builder keep maxResults 10, minScore 0.5f and the rest.
        this.maxResults = 10;
        this.minScore = 0.5f;
        this.minSize = 0.05f;
        this.mode = 1;
        this.inputWidth = 320;
        this.inputHeight = 4;
        this.channels = 2;
        this.labels = p();
    }

    static {
        DetectorOptions detectorOptions = new DetectorOptions();
        DEFAULT_INSTANCE = detectorOptions;
        f1_2.w(DetectorOptions.class, detectorOptions);
    }
}
