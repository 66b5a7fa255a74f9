/*
 * Message that holds x and y coordinates as doubles, both 0.0 until set. One static default
 * instance is passed to f1_2.w at load time. The x(int, Object, Object) override dispatches by
 * index to the memoized flag, a descriptor array, a new Point2D, a Point2DBuilder or the default
 * instance.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.O1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f1_2;

public final class Point2D extends f1_2 implements O1_2 {
    static final Point2D DEFAULT_INSTANCE = new Point2D();
    private int bitField0;
    private byte memoizedIsInitialized = 2;
    /**
     * This field x sits beside the x(int, Object, Object) override. getX reads the field, not the
     * method.
     */
    private double x;
    private double y;

    static {
        f1_2.w(Point2D.class, DEFAULT_INSTANCE);
    }

    private Point2D() {
    }

    public static Point2D getDefaultInstance() {
        return DEFAULT_INSTANCE;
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
                return new Point2D();
            case 4:
                return new Point2DBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final double getX() {
        return this.x;
    }

    public final double getY() {
        return this.y;
    }
}
