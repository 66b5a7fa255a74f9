/*
 * Message that holds an integer width and height, with presence bits in bitField0.
 * DimensionsBuilder sets these package-visible fields directly. newBuilder starts from the shared
 * default instance, and x returns the flag, a descriptor, new instances or builders.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.O1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f1_2;

public final class Dimensions extends f1_2 implements O1_2 {
    static final Dimensions DEFAULT_INSTANCE = new Dimensions();
    /**
     * Bit 1 marks width as set and bit 2 marks height, so setting both gives 3.
     */
    int bitField0;
    int width;
    int height;
    private byte memoizedIsInitialized = 2;

    static {
        f1_2.w(Dimensions.class, DEFAULT_INSTANCE);
    }

    private Dimensions() {
    }

    public static DimensionsBuilder newBuilder() {
        // The result of g() is cast, so a return value that is not a DimensionsBuilder would throw
        // ClassCastException.
        return (DimensionsBuilder) DEFAULT_INSTANCE.g();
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
                return new Dimensions();
            case 4:
                return new DimensionsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }
}
