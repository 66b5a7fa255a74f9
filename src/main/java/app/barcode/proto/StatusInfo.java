/*
 * Message that holds a status string and a detail string, both empty by default. One static
 * default instance is passed to f1_2.w when the class loads. Readers use getDefaultInstance and
 * the getters. x returns the memoized flag, a descriptor built from DEFAULT_INSTANCE and a
 * three-slot array, a new StatusInfo, a StatusInfoBuilder, or the default.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.O1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f1_2;

public final class StatusInfo extends f1_2 implements O1_2 {
    static final StatusInfo DEFAULT_INSTANCE = new StatusInfo();
    private int bitField0;
    /**
     * Starts at 2. x stores only 0 or 1 here, depending on whether arg is null.
     */
    private byte memoizedIsInitialized = 2;
    private String status = "";
    private String detail = "";

    static {
        f1_2.w(StatusInfo.class, DEFAULT_INSTANCE);
    }

    private StatusInfo() {
    }

    public static StatusInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getDetail() {
        return this.detail;
    }

    @Override
    protected final Object x(int i, Object arg, Object extra) {
        switch (i - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 1:
            default:
                this.memoizedIsInitialized = arg == null ? (byte) 0 : (byte) 1;
                return null;
            case 2:
                Object[] objects = new Object[3];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                return f1_2.v(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new StatusInfo();
            case 4:
                return new StatusInfoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
