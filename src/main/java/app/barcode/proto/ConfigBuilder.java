/*
 * Builder whose constructor passes ItemCollection's shared DEFAULT_INSTANCE to the Z0_2 superclass
 * constructor, as ResultsBuilder does for BarcodeResults.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.O1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.Z0_2;

public final class ConfigBuilder extends Z0_2 implements O1_2 {
    ConfigBuilder(BuilderFactory buildFactory) {
        super(ItemCollection.DEFAULT_INSTANCE);
    }
}
