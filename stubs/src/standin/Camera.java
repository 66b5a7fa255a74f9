// Stand-in for the phone's camera: the device that the CameraSource stand-in
// (com.google.android.gms.vision) looks through. A test shows it a picture, or a code that it draws
// as a QR picture, and the started camera source hands that picture to its detector.
package standin;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public final class Camera {
    /** What looks through the camera while it is open. */
    public interface Viewer {
        void see(Bitmap picture) throws InterruptedException;
    }

    private static Viewer viewer;

    private Camera() {
    }

    public static synchronized void open(Viewer newViewer) {
        viewer = newViewer;
    }

    public static synchronized void close(Viewer oldViewer) {
        if (viewer == oldViewer) viewer = null;
    }

    /**
     * Shows the camera a picture and returns once the viewer has dealt with it; false when no
     * camera is open.
     */
    public static boolean show(Bitmap picture) throws InterruptedException {
        Viewer current;
        synchronized (Camera.class) {
            current = viewer;
        }
        // A real camera streams frames all the time; here a viewer sees only the pictures a test
        // shows, and only while one is open.
        if (current == null) return false;
        current.see(picture);
        return true;
    }

    /** Shows the camera the given text as a QR code. */
    public static boolean showCode(String text) throws InterruptedException {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.setPixels(pixels, 0, width, 0, 0, width, height);
        return show(picture);
    }
}
