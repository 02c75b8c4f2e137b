package app.callbacks;

import com.google.android.gms.internal.mlkit_vision_face_bundled.w7;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * On failure, value is written into the b field of target. All three modes behave the same, so
 * target must be a w7 whatever the mode.
 */
public final class CaptureFailureListener implements OnFailureListener {

    public final int mode;

    public final Object target;

    public final long value;

    public CaptureFailureListener(Object target, long value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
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
