/*
 * Message that groups a name, a description and a note with a location and four repeated lists.
 * One static default instance is created and passed to f1_2.w at class load. The list getters
 * return the stored n1_2 fields directly as List values. The x override dispatches on an index: it
 * reports or records a memoized flag, returns a descriptor built from DEFAULT_INSTANCE and an
 * object array that names the m0_2, CodeInfo and f0_2 classes, or creates a fresh instance, a
 * builder or the default.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.O1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n1_2;

import java.util.List;

public final class DetectionInfo extends f1_2 implements O1_2 {
    static final DetectionInfo DEFAULT_INSTANCE = new DetectionInfo();
    private h0_2 location;
    private int bitField0;
    /**
     * Starts at 2. x only ever stores 0 or 1 here, so reading 2 through x(1, ...) shows the flag
     * has not been recorded yet.
     */
    private byte memoizedIsInitialized = 2;
    private String name = "";
    private String description = "";
    private n1_2 points = f1_2.s();
    private n1_2 corners = f1_2.s();
    private n1_2 extras = f1_2.s();
    private n1_2 tags = f1_2.s();
    private String note = "";

    static {
        f1_2.w(DetectionInfo.class, DEFAULT_INSTANCE);
    }

    private DetectionInfo() {
    }

    public static DetectionInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getName() {
        return this.name;
    }

    public final String getDescription() {
        return this.description;
    }

    public final List getTags() {
        return this.tags;
    }

    public final List getCorners() {
        return this.corners;
    }

    public final List getPoints() {
        return this.points;
    }

    public final List getExtras() {
        return this.extras;
    }

    @Override
    protected final Object x(int i, Object arg, Object extra) {
        switch (i - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 1:
            default:
                // Every index other than 1, 3, 4, 5 and 6 lands here. A null arg records 0, any
                // other arg records 1, and null is returned.
                this.memoizedIsInitialized = arg == null ? (byte) 0 : (byte) 1;
                return null;
            case 2:
                Object[] objects = new Object[12];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                objects[3] = "";
                objects[4] = "";
                objects[5] = m0_2.class;
                objects[6] = "";
                objects[7] = CodeInfo.class;
                objects[8] = "";
                objects[9] = "";
                objects[10] = f0_2.class;
                objects[11] = "";
                return f1_2.v(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new DetectionInfo();
            case 4:
                return new DetectionInfoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final h0_2 getLocation() {
        h0_2 location = this.location;
        // An unset location yields h0_2.z() instead of null, so callers need no null check.
        return location == null ? h0_2.z() : location;
    }
}
