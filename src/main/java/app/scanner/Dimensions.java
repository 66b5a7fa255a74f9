/*
 * Holds a min value, a max value and two lists, widths and heights, on the f1_2 base. The static
 * block creates the single default instance that newBuilder and DimensionsBuilder start from, and
 * DimensionsListBuilder collects built instances into a DimensionsList.
 */
package app.scanner;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.O1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k1_2;

public final class Dimensions extends f1_2 implements O1_2 {
    private int unusedMax;
    private int unusedMin;
    static final Dimensions DEFAULT_INSTANCE;
    int bitField;
    k1_2 heights;
    int maxValue;
    int minValue;
    k1_2 widths;

    public static DimensionsBuilder newBuilder() {
        return (DimensionsBuilder) DEFAULT_INSTANCE.g();
    }

    @Override
    protected final Object x(int i, Object obj, Object obj2) {
        // Same dispatch on i - 1 as the other option types: x(4, ...) returns a new Dimensions,
        // x(5, ...) a new DimensionsBuilder, x(6, ...) the default, anything else null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return f1_2.v(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
            case 3:
                return new Dimensions();
            case 4:
                return new DimensionsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    private Dimensions() {
        this.widths = f1_2.p();
        this.heights = f1_2.p();
    }

    static {
        Dimensions dimensions = new Dimensions();
        DEFAULT_INSTANCE = dimensions;
        f1_2.w(Dimensions.class, dimensions);
    }
}
