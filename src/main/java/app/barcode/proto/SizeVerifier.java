/*
 * Stateless singleton whose zza accepts an integer exactly when BodyView.resolve maps it to a
 * non-zero value.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j1_2;

final class SizeVerifier implements j1_2 {
    static final j1_2 INSTANCE = new SizeVerifier();

    private SizeVerifier() {
    }

    @Override
    public final boolean zza(int i) {
        return BodyView.resolve(i) != 0;
    }
}
