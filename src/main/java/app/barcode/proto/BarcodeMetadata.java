/*
 * Holds a name, a value and a format code, with one shared DEFAULT_INSTANCE built in the static
 * initializer and passed to f1_2.w. getFormat maps the stored code through StateMapper.resolve. x
 * answers integer-selected requests with the cached initialization flag, a schema array that
 * includes StateVerifier.INSTANCE, a new instance, a FeatureSetBuilder or the shared default.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.O1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f1_2;

public final class BarcodeMetadata extends f1_2 implements O1_2 {
    static final BarcodeMetadata DEFAULT_INSTANCE;
    private int bitField0;
    private int format;
    private boolean enabled;
    /**
     * Starts at 2, a value the default branch of x never writes, since that branch stores only 0
     * or 1.
     */
    private byte memoizedIsInitialized = 2;
    private String name = "";
    private String value = "";

    static {
        BarcodeMetadata barcodemetadata = new BarcodeMetadata();
        DEFAULT_INSTANCE = barcodemetadata;
        f1_2.w(BarcodeMetadata.class, barcodemetadata);
    }

    private BarcodeMetadata() {
    }

    public static BarcodeMetadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getValue() {
        return value;
    }

    public final String getName() {
        return name;
    }

    public final int getFormat() {
        int result = StateMapper.resolve(format);
        // A resolved 0 is reported as 1, so this never returns 0; for example resolve giving 0
        // yields 1, while resolve giving 4 yields 4.
        return result == 0 ? 1 : result;
    }

    // Message operations, selected by method index.
    @Override
    protected final Object x(int method, Object first, Object second) {
        int one = 1;
        // Cases are offset by one: method 1 reads the flag, 3 builds the schema, 4 makes a new
        // message, 5 a builder and 6 returns the default, while method 2 and any value outside 1
        // to 6 reach the default branch.
        switch (method - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                Object[] info = {"", "", "", StateVerifier.INSTANCE, "", ""};
                return f1_2.v(DEFAULT_INSTANCE, "", info);
            case 3:
                return new BarcodeMetadata();
            case 4:
                return new FeatureSetBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Stores 0 when first is null and 1 otherwise, then returns null; method 1 reports
                // this stored value afterwards.
                memoizedIsInitialized = first == null ? (byte) 0 : (byte) one;
                return null;
        }
    }
}
