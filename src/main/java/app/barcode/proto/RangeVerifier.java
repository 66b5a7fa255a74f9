/*
 * Accepts exactly 0, 1 and 2, so values such as 3 or -1 fail. ItemCollection lists it in its
 * descriptor array.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j1_2;

final class RangeVerifier implements j1_2 {
    static final j1_2 INSTANCE = new RangeVerifier();

    private RangeVerifier() {
    }

    @Override
    public final boolean zza(int i) {
        return i == 0 || i == 1 || i == 2;
    }
}
