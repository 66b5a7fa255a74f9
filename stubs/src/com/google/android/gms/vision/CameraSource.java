// Stand-in for com.google.android.gms.vision.CameraSource (Google Mobile Vision): the camera. Its
// pictures come from the stand-in device standin.Camera: while started, the source takes each
// picture the device is shown and runs its detector on it on the source's own processing thread.
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.Camera;

public class CameraSource {
    private final Detector<?> detector;
    private final Camera.Viewer viewer = this::see;
    private ExecutorService processing;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    /**
     * The holder is ignored, so no preview is drawn, while Google Mobile Vision's CameraSource
     * shows the camera preview on it.
     */
    public CameraSource start(SurfaceHolder holder) throws IOException {
        synchronized (this) {
            if (processing == null) {
                processing = Executors.newSingleThreadExecutor(r -> new Thread(r, "camera frames"));
            }
        }
        Camera.open(viewer);
        return this;
    }

    public void stop() {
        Camera.close(viewer);
        synchronized (this) {
            if (processing != null) {
                processing.shutdown();
                processing = null;
            }
        }
    }

    public void release() {
        stop();
        detector.release();
    }

    private void see(Bitmap picture) throws InterruptedException {
        ExecutorService thread;
        synchronized (this) {
            thread = processing;
        }
        if (thread == null) {
            return;
        }
        Frame frame = new Frame.Builder().setBitmap(picture).build();
        try {
            thread.submit(() -> detector.receiveFrame(frame)).get();
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        }
    }

    public static class Builder {
        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        /**
         * The flag is ignored here, while Google Mobile Vision's builder asks the camera for
         * continuous focus.
         */
        public Builder setAutoFocusEnabled(boolean enabled) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector);
        }
    }
}
