/*
 * Fills in a DetectorOptions that starts from the shared default instance, setting the model or a
 * dimensions list taken from a DimensionsListBuilder, and returns itself so calls chain.
 */
package app.scanner;

import java.util.Objects;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.F0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.O1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.Z0_2;

public final class DetectorOptionsBuilder extends Z0_2 implements O1_2 {
    DetectorOptionsBuilder(DetectorOptionsBuilderKey builderKey) {
        super(DetectorOptions.DEFAULT_INSTANCE);
    }


    public final DetectorOptionsBuilder setModel(F0_2 value) {
        // While f is set, r() runs once and f is cleared, so later setters on the same builder
        // skip this step.
        if (this.f) {
            r();
            this.f = false;
        }
        Objects.requireNonNull(value);
        DetectorOptions detectorOptions = (DetectorOptions) this.e;
        // Model sets bit 2 and dimensions bit 32; setting both from zero leaves bitField at 34.
        detectorOptions.bitField |= 2;
        detectorOptions.model = value;
        return this;
    }

    public final DetectorOptionsBuilder setDimensions(DimensionsListBuilder dimensionsListBuilder) {
        if (this.f) {
            r();
            this.f = false;
        }
        // getClass() throws NullPointerException if zzl() returns null, before the options are
        // changed.
        DimensionsList dimensionsList = (DimensionsList) dimensionsListBuilder.zzl();
        dimensionsList.getClass();
        DetectorOptions detectorOptions = (DetectorOptions) this.e;
        detectorOptions.dimensions = dimensionsList;
        detectorOptions.bitField |= 32;
        return this;
    }
}
