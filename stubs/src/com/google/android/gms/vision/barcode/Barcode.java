// Stand-in for com.google.android.gms.vision.barcode.Barcode (Google Mobile Vision): one code that
// the BarcodeDetector stand-in read from a picture.
package com.google.android.gms.vision.barcode;

public class Barcode {
    public static final int CODE_128 = 1;
    public static final int QR_CODE = 256;

    /** The format bit of the code, as in BarcodeDetector.Builder.setBarcodeFormats. */
    public int format;
    /** The text the code holds. */
    public String rawValue;
    public String displayValue;

    public Barcode(int format, String rawValue) {
        this.format = format;
        this.rawValue = rawValue;
        this.displayValue = rawValue;
    }
}
