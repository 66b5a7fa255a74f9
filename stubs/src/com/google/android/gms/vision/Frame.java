// Stand-in for com.google.android.gms.vision.Frame (Google Mobile Vision, not served with a working
// detector here): one camera picture, handed from the CameraSource stand-in to a detector.
package com.google.android.gms.vision;

import android.graphics.Bitmap;

public class Frame {
    private Bitmap bitmap;

    private Frame() {
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap bitmap) {
            frame.bitmap = bitmap;
            return this;
        }

        public Frame build() {
            if (frame.bitmap == null) {
                throw new IllegalStateException("A frame needs a picture");
            }
            return frame;
        }
    }
}
