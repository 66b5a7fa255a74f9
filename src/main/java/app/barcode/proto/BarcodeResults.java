/*
 * Holds one result record: text, raw bytes, integer codes, a confidence value, several lists and
 * ten nested message fields. Getters for nested messages return the type's default instance when
 * the field is null, so whether something was set must be read through the has methods, each of
 * which tests one bit of bitField0_. The two code getters pass stored integers through
 * ConfirmationDialog.resolve and BodyView.resolve, the same resolvers FormatVerifier2 and
 * SizeVerifier apply when x places them in its schema array. ResultsBuilder writes into the
 * results list directly.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.F0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.O1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n1_2;

import java.util.List;

public final class BarcodeResults extends f1_2 implements O1_2 {
    static final BarcodeResults DEFAULT_INSTANCE;
    private int bitField0_;
    private int symbologyType;
    private int barcodeFormatValue;
    private DetectionInfo boundingBox;
    private CodeInfo cornerPoints;
    private m0_2 barcodeFormat;
    private ErrorInfo wifi;
    private BarcodeMetadata calendarEvent;
    private StatusInfo email;
    private Point2D phone;
    private ScanResult url;
    private FrameInfo sms;
    private ModuleInfo driverLicense;
    private double confidence;
    /**
     * Starts at 2; the default branch of x only ever stores 0 or 1 here.
     */
    private byte memoizedIsInitialized = 2;
    private F0_2 rawBytes = F0_2.e;
    private String text = "";
    private l1_2 codes = f1_2.r();
    private String label = "";
    private n1_2 extras = f1_2.s();
    private boolean enabled = true;
    /**
     * Field initializers run in declaration order, so this reads rawBytes after it already holds
     * F0_2.e.
     */
    private F0_2 rawBytesCopy = rawBytes;
    /**
     * Package-private because ResultsBuilder replaces and writes this list from outside the class.
     */
    n1_2 results = f1_2.s();

    static {
        BarcodeResults barcoderesults = new BarcodeResults();
        DEFAULT_INSTANCE = barcoderesults;
        f1_2.w(BarcodeResults.class, barcoderesults);
    }

    private BarcodeResults() {
    }

    public final m0_2 getWifi() {
        // Returns the m0_2 held in the barcodeFormat field, or m0_2.z() when that field is null.
        m0_2 barcodeFormat = this.barcodeFormat;
        return barcodeFormat == null ? m0_2.z() : barcodeFormat;
    }

    public final ScanResult getUrl() {
        ScanResult url = this.url;
        return url == null ? ScanResult.getDefaultInstance() : url;
    }

    public final DetectionInfo getBoundingBox() {
        DetectionInfo boundingBox = this.boundingBox;
        return boundingBox == null ? DetectionInfo.getDefaultInstance() : boundingBox;
    }

    public final FrameInfo getSms() {
        FrameInfo sms = this.sms;
        return sms == null ? FrameInfo.getDefaultInstance() : sms;
    }

    public final CodeInfo getCornerPoints() {
        CodeInfo cornerPoints = this.cornerPoints;
        return cornerPoints == null ? CodeInfo.getDefaultInstance() : cornerPoints;
    }

    public final Point2D getPhone() {
        Point2D phone = this.phone;
        return phone == null ? Point2D.getDefaultInstance() : phone;
    }

    public final ErrorInfo getEmail() {
        // Returns the ErrorInfo stored in the wifi field, or ErrorInfo's default instance when it
        // is null.
        ErrorInfo wifi = this.wifi;
        return wifi == null ? ErrorInfo.getDefaultInstance() : wifi;
    }

    public final StatusInfo getDriverLicense() {
        // Returns the StatusInfo stored in the email field, or StatusInfo's default instance when
        // it is null.
        StatusInfo email = this.email;
        return email == null ? StatusInfo.getDefaultInstance() : email;
    }

    public final BarcodeMetadata getCalendarEvent() {
        BarcodeMetadata calendarEvent = this.calendarEvent;
        return calendarEvent == null ? BarcodeMetadata.getDefaultInstance() : calendarEvent;
    }

    public final F0_2 getRawBytes() {
        return rawBytes;
    }

    public final String getText() {
        return text;
    }

    /**
     * Returns the results field itself rather than a copy; ResultsBuilder may swap that field for
     * a new list, so a reference obtained earlier can stop tracking later writes.
     */
    public final List getResultsList() {
        return results;
    }

    /**
     * Each has method tests one bit; for example a bitField0_ of 0x840 makes hasBoundingBox and
     * hasEmail true and every other has method false.
     */
    public final boolean hasBoundingBox() {
        return (bitField0_ & 0x800) != 0;
    }

    public final boolean hasConfidence() {
        return (bitField0_ & 0x10) != 0;
    }

    public final boolean hasUrl() {
        return (bitField0_ & 0x1000) != 0;
    }

    public final boolean hasSms() {
        return (bitField0_ & 0x20) != 0;
    }

    public final boolean hasDriverLicense() {
        return (bitField0_ & 0x400) != 0;
    }

    public final boolean hasEmail() {
        return (bitField0_ & 0x40) != 0;
    }

    public final boolean hasPhone() {
        return (bitField0_ & 0x80) != 0;
    }

    public final boolean hasWifi() {
        return (bitField0_ & 0x200) != 0;
    }

    public final boolean hasCalendarEvent() {
        return (bitField0_ & 0x100) != 0;
    }

    public final int getSymbologyTypeValue() {
        // A resolved 0 is reported as 1; any other resolved value passes through unchanged.
        int result = ConfirmationDialog.resolve(symbologyType);
        return result == 0 ? 1 : result;
    }

    // Message operations, selected by method index.
    @Override
    protected final Object x(int method, Object first, Object second) {
        int one = 1;
        // Same offset dispatch as BarcodeMetadata: method 1 returns the flag, 3 the schema, 4 a
        // new instance, 5 a ResultsBuilder, 6 the default, and anything else updates the flag.
        switch (method - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                // The array carries FormatVerifier2, SizeVerifier and Dimensions.class twice,
                // tying this schema to the same resolvers the code getters use.
                Object[] info = {"", "", FormatVerifier2.INSTANCE, "", "", "", SizeVerifier.INSTANCE, "", "", "", "", "", "",
                        "", Dimensions.class, "", "", Dimensions.class, "", "", "", "", "", "", "", ""};
                return f1_2.v(DEFAULT_INSTANCE, "", info);
            case 3:
                return new BarcodeResults();
            case 4:
                return new ResultsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                memoizedIsInitialized = first == null ? (byte) 0 : (byte) one;
                return null;
        }
    }

    public final int getBarcodeFormatValue() {
        // Uses the same resolver as SizeVerifier; a resolved 0 becomes 1.
        int result = BodyView.resolve(barcodeFormatValue);
        return result == 0 ? 1 : result;
    }

    public final int getResultsCount() {
        return results.size();
    }
}
