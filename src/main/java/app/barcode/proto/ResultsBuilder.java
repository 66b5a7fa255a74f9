/*
 * Builder over BarcodeResults that replaces one element of the results list on the instance held
 * in e.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.O1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.Z0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n1_2;

public final class ResultsBuilder extends Z0_2 implements O1_2 {
    public final ResultsBuilder setResults(int i, Dimensions value) {
        // When f is set, r() runs first and f is cleared, so r() runs again only after f is set
        // once more.
        if (f) {
            r();
            f = false;
        }
        BarcodeResults instance = (BarcodeResults) e;
        // Throws NullPointerException for a null value before the list is touched.
        value.getClass();
        n1_2 list = instance.results;
        // If zzc reports false, the field is first replaced by f1_2.t(list), and set then writes
        // into that new list.
        if (!list.zzc()) {
            instance.results = f1_2.t(list);
        }
        instance.results.set(i, value);
        return this;
    }

    ResultsBuilder(BuilderFactory buildFactory) {
        super(BarcodeResults.DEFAULT_INSTANCE);
    }
}
