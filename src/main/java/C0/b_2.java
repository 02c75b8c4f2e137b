package C0;

import android.graphics.Bitmap;

import androidx.camera.lifecycle.c_2;

import java.util.function.Function;

import w.B_2;

import za.co.belrivia.app.LensActivity;

/**
 * Tagged class. Mode 9 is the lens screen's frame analyzer (a is the LensActivity). Mode 12 maps
 * the camera provider through the context binder in a.
 */
public final class b_2 implements B_2.Analyzer, Function<Object, Object> {
    public final Object a;
    public final int b;

    public b_2(Object a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void analyze(B_2.ImageProxy image) {
        switch (b) {
            case 9: {
                LensActivity activity = (LensActivity) a;
                try {
                    // Turned upright by the frame's rotation; the front camera's frame is mirrored
                    // so the preview moves like a mirror.
                    Bitmap rotated = LensActivity.rotateBitmap(image.toBitmap(), image.getRotationDegrees(), !activity.useBackCamera);
                    // Every fifth frame segments afresh; the frames between reuse the cached mask.
                    boolean refreshMask = activity.frameCount++ % 5 == 0;
                    activity.latestFrame = activity.processFrame(rotated, activity.faceDetector, activity.segmenter, refreshMask, true);
                } catch (Exception e) {
                    // A frame that fails is dropped; the preview keeps the last one.
                } finally {
                    // The camera sends no next frame until this one is closed.
                    image.close();
                }
                return;
            }
            default:
                throw new IllegalStateException("Mode " + b + " is no analyzer");
        }
    }

    @Override
    public Object apply(Object value) {
        switch (b) {
            default:
                // Mode 12: the provider gets the context and is passed on.
                return ((c_2) a).apply(value);
        }
    }
}
