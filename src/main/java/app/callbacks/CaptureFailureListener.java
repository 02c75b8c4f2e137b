package app.callbacks;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.task.TaskRunnable;

import com.google.android.gms.internal.firebase_auth_api.I0;
import com.google.android.gms.internal.mlkit_vision_face_bundled.s5;
import com.google.android.gms.internal.mlkit_vision_face_bundled.w7;
import com.google.android.gms.tasks.OnFailureListener;

import w.B_2;
import w.K_2;

import za.co.belrivia.app.LensActivity;

/**
 * Mode 0 is the lens screen's still-capture callback: target is the LensActivity and value the
 * time since the screen opened, which the lenses are drawn at. As a failure listener every mode
 * writes value into the b field of target, which must then be a w7.
 */
public final class CaptureFailureListener extends K_2.OnImageCapturedCallback implements OnFailureListener {

    public final int mode;

    public final Object target;

    public final long value;

    public CaptureFailureListener(Object target, long value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    /**
     * Runs on the activity's background executor. The photo is turned upright (mirrored for the
     * front camera, as the preview is), run through the lens pipeline as a still and drawn at its
     * own size; the result overlay shows it. A photo that fails ends the capture as a missing
     * frame does.
     */
    @Override
    public void onCaptureSuccess(B_2.ImageProxy image) {
        LensActivity activity = (LensActivity) this.target;
        try {
            Bitmap rotated = LensActivity.rotateBitmap(image.toBitmap(), image.getRotationDegrees(), !activity.useBackCamera);
            // The still segmenter is made once, on the first capture, in single-image mode (2).
            if (activity.secondSegmenter == null) {
                I0 optionsBuilder = new I0();
                optionsBuilder.b = 2;
                activity.secondSegmenter = s5.a(new w2.a_2(optionsBuilder));
            }
            FrameResult frame = activity.processFrame(rotated, activity.faceDetector, activity.secondSegmenter, true, false);
            Bitmap photo = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888);
            activity.lensRenderer.draw(new Canvas(photo), frame, frame.width, frame.height, this.value, activity.selectedLenses.clone());
            activity.runOnUiThread(new TaskRunnable(17, this, photo));
        } catch (Exception e) {
            activity.runOnUiThread(new G.NoPhotoRunnable(activity, 9));
        } finally {
            image.close();
        }
    }

    /** The capture failed: it ends as a missing frame does, so the shutter works again. */
    @Override
    public void onError(Exception exception) {
        LensActivity activity = (LensActivity) this.target;
        activity.runOnUiThread(new G.NoPhotoRunnable(activity, 9));
    }

    @Override
    public void onFailure(Exception exc) {
        switch (this.mode) {
            case 1:
                ((w7) this.target).b.set(this.value);
                return;
            case 2:
                ((w7) this.target).b.set(this.value);
                return;
            default:
                ((w7) this.target).b.set(this.value);
                return;
        }
    }
}
