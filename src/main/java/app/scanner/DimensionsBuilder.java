/*
 * Builds a Dimensions from the shared default: the two setters store an int and mark bitField,
 * while addWidth and addHeight each pass one float to C0 on their list.
 */
package app.scanner;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.O1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.Z0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k1_2;

public final class DimensionsBuilder extends Z0_2 implements O1_2 {
    DimensionsBuilder(DimensionsBuilderKey builderKey) {
        super(Dimensions.DEFAULT_INSTANCE);
    }

    public final DimensionsBuilder setMinValue(int i) {
        if (this.f) {
            r();
            this.f = false;
        }
        Dimensions dimensions = (Dimensions) this.e;
        // minValue marks bit 1 and maxValue bit 2, so setting both leaves bitField at 3; values
        // are stored as given, with no range check.
        dimensions.bitField |= 1;
        dimensions.minValue = i;
        return this;
    }

    public final DimensionsBuilder setMaxValue(int i) {
        if (this.f) {
            r();
            this.f = false;
        }
        Dimensions dimensions = (Dimensions) this.e;
        dimensions.bitField |= 2;
        dimensions.maxValue = i;
        return this;
    }

    public final DimensionsBuilder addWidth(float f) {
        if (this.f) {
            r();
            this.f = false;
        }
        Dimensions dimensions = (Dimensions) this.e;
        k1_2 protobufList = dimensions.widths;
        // When zzc() returns false, widths is replaced with f1_2.q(widths) first; C0 then goes to
        // the list now in the field, so the field is read again rather than the local.
        if (!protobufList.zzc()) {
            dimensions.widths = f1_2.q(protobufList);
        }
        dimensions.widths.C0(f);
        return this;
    }

    public final DimensionsBuilder addHeight(float f) {
        if (this.f) {
            r();
            this.f = false;
        }
        Dimensions dimensions = (Dimensions) this.e;
        k1_2 protobufList = dimensions.heights;
        if (!protobufList.zzc()) {
            dimensions.heights = f1_2.q(protobufList);
        }
        dimensions.heights.C0(f);
        return this;
    }
}
