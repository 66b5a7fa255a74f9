/*
 * Adds Dimensions entries, one per call, to a DimensionsList that starts from the shared default
 * instance.
 */
package app.scanner;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.O1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.Z0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n1_2;

public final class DimensionsListBuilder extends Z0_2 implements O1_2 {
    DimensionsListBuilder(DimensionsListBuilderKey builderKey) {
        super(DimensionsList.DEFAULT_INSTANCE);
    }

    public final DimensionsListBuilder addDimensions(DimensionsBuilder dimensionsBuilder) {
        if (this.f) {
            r();
            this.f = false;
        }
        DimensionsList dimensionsList = (DimensionsList) this.e;
        // getClass() throws NullPointerException if zzl() returns null, before the list is
        // touched.
        Dimensions dimensions = (Dimensions) dimensionsBuilder.zzl();
        dimensions.getClass();
        n1_2 protobufList = dimensionsList.dimensions;
        // When zzc() reports false, the list is first replaced by f1_2.t(list), and add goes to
        // the list now held in the field.
        if (!protobufList.zzc()) {
            dimensionsList.dimensions = f1_2.t(protobufList);
        }
        dimensionsList.dimensions.add(dimensions);
        return this;
    }
}
