/*
 * Builder that writes width and height into the Dimensions held in e and marks each one in
 * bitField0.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.O1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.Z0_2;

public final class DimensionsBuilder extends Z0_2 implements O1_2 {
    DimensionsBuilder(BuilderAccess access) {
        super(Dimensions.DEFAULT_INSTANCE);
    }

    public final DimensionsBuilder setWidth(int i) {
        // When f is set, r() runs first and f is cleared, so a chain of setters calls r() only
        // once until f is set again. Width uses bit 1 and height bit 2.
        if (this.f) {
            r();
            this.f = false;
        }
        Dimensions dimensions = (Dimensions) this.e;
        dimensions.bitField0 |= 1;
        dimensions.width = i;
        return this;
    }

    public final DimensionsBuilder setHeight(int i) {
        if (this.f) {
            r();
            this.f = false;
        }
        Dimensions dimensions = (Dimensions) this.e;
        dimensions.bitField0 |= 2;
        dimensions.height = i;
        return this;
    }
}
