/*
 * Accepts a number only when TypeMapper.fromNumber returns nonzero for it. CodeInfo lists this
 * checker in its descriptor array.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j1_2;

final class FormatVerifier implements j1_2 {
    static final j1_2 INSTANCE = new FormatVerifier();

    private FormatVerifier() {
    }

    @Override
    public final boolean zza(int i) {
        return TypeMapper.fromNumber(i) != 0;
    }
}
