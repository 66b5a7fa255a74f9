/*
 * Stateless singleton whose zza accepts an integer exactly when ConfirmationDialog.resolve maps it
 * to something other than 0.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j1_2;

final class FormatVerifier2 implements j1_2 {
    static final j1_2 INSTANCE = new FormatVerifier2();

    private FormatVerifier2() {
    }

    @Override
    public final boolean zza(int i) {
        return ConfirmationDialog.resolve(i) != 0;
    }
}
