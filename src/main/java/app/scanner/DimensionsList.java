/*
 * Wraps one list of Dimensions entries, initialised from f1_2.s(); DimensionsListBuilder adds
 * entries and DetectorOptionsBuilder stores a built list in DetectorOptions.dimensions.
 */
package app.scanner;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.O1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n1_2;

public final class DimensionsList extends f1_2 implements O1_2 {

    static final DimensionsList DEFAULT_INSTANCE;
    n1_2 dimensions;

    public static DimensionsListBuilder newBuilder() {
        return (DimensionsListBuilder) DEFAULT_INSTANCE.g();
    }

    @Override
    protected final Object x(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Unlike the other option types, the array passed to v names a class, Dimensions,
                // which is the type of the entries DimensionsListBuilder adds to the list.
                return f1_2.v(DEFAULT_INSTANCE, "", new Object[]{"", Dimensions.class});
            case 3:
                return new DimensionsList();
            case 4:
                return new DimensionsListBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    private DimensionsList() {
        this.dimensions = f1_2.s();
    }

    static {
        // The default is assigned before f1_2.w registers it; newBuilder and the builder
        // constructor both read DEFAULT_INSTANCE.
        DimensionsList dimensions = new DimensionsList();
        DEFAULT_INSTANCE = dimensions;
        f1_2.w(DimensionsList.class, dimensions);
    }
}
