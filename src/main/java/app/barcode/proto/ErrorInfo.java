/*
 * Message that holds a code string and a message string, both empty by default. One static default
 * instance is passed to f1_2.w at class load. Callers read it through getDefaultInstance and the
 * two getters. x returns the memoized flag, a descriptor, a new ErrorInfo, an ErrorInfoBuilder or
 * the default instance.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.O1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f1_2;

public final class ErrorInfo extends f1_2 implements O1_2 {
    static final ErrorInfo DEFAULT_INSTANCE = new ErrorInfo();
    private int bitField0;
    private byte memoizedIsInitialized = 2;
    private String code = "";
    private String message = "";

    static {
        f1_2.w(ErrorInfo.class, DEFAULT_INSTANCE);
    }

    private ErrorInfo() {
    }

    public static ErrorInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }

    @Override
    protected final Object x(int i, Object arg, Object extra) {
        switch (i - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 1:
            default:
                // Indexes outside 1 and 3 to 6 also fall through here. A non-null arg records 1
                // and a null arg records 0.
                this.memoizedIsInitialized = arg == null ? (byte) 0 : (byte) 1;
                return null;
            case 2:
                Object[] objects = new Object[3];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                return f1_2.v(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ErrorInfo();
            case 4:
                return new ErrorInfoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
