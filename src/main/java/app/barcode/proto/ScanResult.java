/*
 * Message that holds five strings and two Bounds fields. One shared default instance is passed to
 * f1_2.w at load time. The string getters return the stored values, which start empty, while
 * getBounds and getPosition substitute the Bounds default for an unset field. x reports a fixed
 * flag of 1, builds the descriptor, and creates ScanResult or ScanResultBuilder objects.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.O1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f1_2;

public final class ScanResult extends f1_2 implements O1_2 {
    static final ScanResult DEFAULT_INSTANCE = new ScanResult();
    private Bounds bounds;
    private Bounds position;
    private int bitField0;
    private String rawValue = "";
    private String format = "";
    private String text = "";
    private String codeType = "";
    private String title = "";

    static {
        f1_2.w(ScanResult.class, DEFAULT_INSTANCE);
    }

    private ScanResult() {
    }

    public static ScanResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getFormat() {
        return this.format;
    }

    public final String getText() {
        return this.text;
    }

    public final String getCodeType() {
        return this.codeType;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getRawValue() {
        return this.rawValue;
    }

    @Override
    protected final Object x(int i, Object arg, Object extra) {
        switch (i - 1) {
            case 0:
                // No memoized flag is kept, so index 1 always reports 1, and index 2 only breaks
                // out to return null.
                return (byte) 1;
            case 1:
                break;
            case 2:
                Object[] objects = new Object[8];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                objects[3] = "";
                objects[4] = "";
                objects[5] = "";
                objects[6] = "";
                objects[7] = "";
                return f1_2.v(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ScanResult();
            case 4:
                return new ScanResultBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
        return null;
    }

    public final Bounds getBounds() {
        Bounds bounds = this.bounds;
        // Both Bounds getters return Bounds.getDefaultInstance() instead of null for a field that
        // was never set, so chained reads need no null check.
        return bounds == null ? Bounds.getDefaultInstance() : bounds;
    }

    public final Bounds getPosition() {
        Bounds position = this.position;
        return position == null ? Bounds.getDefaultInstance() : position;
    }
}
