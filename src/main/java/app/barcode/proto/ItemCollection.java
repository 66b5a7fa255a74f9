/*
 * Message that holds a repeated items list, a mode number, a label and a payload of type F0_2.
 * parseFrom builds it from a byte array and a Q0_2 registry. The descriptor array in x names
 * BarcodeResults and includes RangeVerifier, which accepts only 0, 1 and 2. getItems returns the
 * stored n1_2 list directly.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.F0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.O1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.Q0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n1_2;

import java.util.List;

public final class ItemCollection extends f1_2 implements O1_2 {
    static final ItemCollection DEFAULT_INSTANCE = new ItemCollection();
    private int bitField0;
    private int mode;
    private byte memoizedIsInitialized = 2;
    private n1_2 items = f1_2.s();
    private String label = "";
    /**
     * Starts as the shared F0_2.e value, not null.
     */
    private F0_2 payload = F0_2.e;

    static {
        f1_2.w(ItemCollection.class, DEFAULT_INSTANCE);
    }

    private ItemCollection() {
    }

    public static ItemCollection parseFrom(byte[] data, Q0_2 extensionRegistry) {
        // Parsing starts from DEFAULT_INSTANCE, and the result of f1_2.n is cast back to
        // ItemCollection.
        return (ItemCollection) f1_2.n(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public final List getItems() {
        return this.items;
    }

    @Override
    protected final Object x(int i, Object arg, Object extra) {
        switch (i - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 1:
            default:
                // Index 2 and any index beyond 6 land here. The flag becomes 0 for a null arg and
                // 1 otherwise.
                this.memoizedIsInitialized = arg == null ? (byte) 0 : (byte) 1;
                return null;
            case 2:
                Object[] objects = new Object[7];
                objects[0] = "";
                objects[1] = "";
                objects[2] = BarcodeResults.class;
                objects[3] = "";
                objects[4] = RangeVerifier.INSTANCE;
                objects[5] = "";
                objects[6] = "";
                return f1_2.v(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ItemCollection();
            case 4:
                return new ConfigBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
