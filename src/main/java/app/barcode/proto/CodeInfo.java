/*
 * Immutable message that holds a format number and three strings. One shared default instance is
 * created and passed to f1_2.w when the class loads. Callers get instances through
 * getDefaultInstance or through the x dispatch, which returns new messages or CodeInfoBuilder
 * objects when asked. The format getter maps the stored number through TypeMapper instead of
 * returning it raw.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.O1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f1_2;

public final class CodeInfo extends f1_2 implements O1_2 {
    static final CodeInfo DEFAULT_INSTANCE = new CodeInfo();
    private int bitField0;
    private int format;
    private String rawValue = "";
    private String displayName = "";
    private String symbol = "";

    static {
        f1_2.w(CodeInfo.class, DEFAULT_INSTANCE);
    }

    private CodeInfo() {
    }

    public static CodeInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getRawValue() {
        return this.rawValue;
    }

    public final String getSymbol() {
        return this.symbol;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final int getFormat() {
        int fromNumber = TypeMapper.fromNumber(this.format);
        // A zero from TypeMapper falls back to 1, so a stored number that TypeMapper maps to 0
        // comes back as 1, and this getter never returns 0.
        return fromNumber == 0 ? 1 : fromNumber;
    }

    @Override
    protected final Object x(int i, Object arg, Object extra) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                break;
            case 2:
                Object[] objects = new Object[6];
                objects[0] = "";
                objects[1] = "";
                objects[2] = FormatVerifier.INSTANCE;
                objects[3] = "";
                objects[4] = "";
                objects[5] = "";
                return f1_2.v(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new CodeInfo();
            case 4:
                return new CodeInfoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
        return null;
    }
}
