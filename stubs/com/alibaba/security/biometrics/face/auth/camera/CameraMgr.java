// Stands for the front camera (a device). Plain stand-in: while previewing it delivers NV21 preview
// frames of 320x240 on the main thread about 15 times a second to the preview callback. What the
// lens sees is the scene: PERSON (a lit face whose eyes open and close) unless set otherwise,
// e.g. COVERED (nothing but black).
package com.alibaba.security.biometrics.face.auth.camera;

import android.os.Handler;
import android.os.Looper;

public class CameraMgr {

    public interface FrameCallback {
        void onFrame(byte[] data);
    }

    /** What the lens sees: the Y plane of frame number index (the chroma planes stay neutral). */
    public interface Scene {
        void draw(byte[] y, int width, int height, int index);
    }

    public static final Scene PERSON = new Scene() {
        @Override
        public void draw(byte[] y, int w, int h, int index) {
            boolean eyesOpen = (index / 2) % 2 == 0;
            for (int row = 0; row < h; row++) {
                for (int col = 0; col < w; col++) {
                    double dx = (col - w / 2.0) / (w * 0.3), dy = (row - h / 2.0) / (h * 0.42);
                    int v = dx * dx + dy * dy <= 1 ? 140 : 90;
                    boolean eyeBand = row >= h * 0.38 && row < h * 0.46 && col >= w * 0.33 && col < w * 0.67;
                    boolean browBand = row >= h * 0.30 && row < h * 0.34 && col >= w * 0.33 && col < w * 0.67;
                    boolean mouthBand = row >= h * 0.62 && row < h * 0.66 && col >= w * 0.42 && col < w * 0.58;
                    if ((eyeBand && !eyesOpen) || browBand || mouthBand) {
                        v = 40;
                    }
                    y[row * w + col] = (byte) v;
                }
            }
        }
    };

    public static final Scene COVERED = new Scene() {
        @Override
        public void draw(byte[] y, int w, int h, int index) {
        }
    };

    private static final CameraMgr INSTANCE = new CameraMgr();
    private static final int WIDTH = 320;
    private static final int HEIGHT = 240;
    private static final long FRAME_MS = 66;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Scene scene = PERSON;
    private FrameCallback callback;
    private int index;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            FrameCallback target = callback;
            if (target == null) {
                return;
            }
            target.onFrame(takeFrame());
            if (callback == target) {
                handler.postDelayed(this, FRAME_MS);
            }
        }
    };

    public static CameraMgr getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable() {
        return true;
    }

    public synchronized void setScene(Scene scene) {
        this.scene = scene;
    }

    public int getPreviewWidth() {
        return WIDTH;
    }

    public int getPreviewHeight() {
        return HEIGHT;
    }

    /** The next frame the lens sees. */
    public synchronized byte[] takeFrame() {
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        java.util.Arrays.fill(frame, WIDTH * HEIGHT, frame.length, (byte) 128);
        scene.draw(frame, WIDTH, HEIGHT, index++);
        return frame;
    }

    public boolean startPreview(FrameCallback callback) {
        handler.removeCallbacks(deliver);
        this.callback = callback;
        handler.postDelayed(deliver, FRAME_MS);
        return true;
    }

    public void stopPreview() {
        callback = null;
        handler.removeCallbacks(deliver);
    }
}
