/*
 * Accepts a number only when StateMapper.fromNumber maps it to nonzero. A 0 from the mapper means
 * the number is rejected.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j1_2;

final class StateVerifier implements j1_2 {
    static final j1_2 INSTANCE = new StateVerifier();

    private StateVerifier() {
    }

    @Override
    public final boolean zza(int i) {
        return StateMapper.fromNumber(i) != 0;
    }
}
