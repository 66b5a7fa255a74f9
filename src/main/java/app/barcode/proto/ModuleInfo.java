/*
 * Message with a name string and a repeated options list. x names BarcodeOptions in its descriptor
 * array. The class declares no getters of its own.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.O1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n1_2;

public final class ModuleInfo extends f1_2 implements O1_2 {
    static final ModuleInfo DEFAULT_INSTANCE = new ModuleInfo();
    private int bitField0;
    private String name = "";
    private n1_2 options = f1_2.s();

    static {
        f1_2.w(ModuleInfo.class, DEFAULT_INSTANCE);
    }

    private ModuleInfo() {
    }

    @Override
    protected final Object x(int i, Object arg, Object extra) {
        switch (i - 1) {
            case 0:
                // This type keeps no memoized flag, so index 1 always reports 1. Index 2 breaks
                // out of the switch and returns null, and so do indexes beyond 6.
                return (byte) 1;
            case 1:
                break;
            case 2:
                Object[] objects = new Object[4];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                objects[3] = BarcodeOptions.class;
                return f1_2.v(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ModuleInfo();
            case 4:
                return new ModuleInfoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
        return null;
    }
}
