package G;

import android.widget.Toast;

import za.co.belrivia.app.LensActivity;

/**
 * Mode 9 runs on the UI thread when a capture gets no photo (no camera frame yet, or the still
 * capture failed): the capture ends, so the shutter works again, and the status label gets its
 * text back.
 */
public final class NoPhotoRunnable implements Runnable {

    public final int mode;

    public final Object target;

    public NoPhotoRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                LensActivity activity = (LensActivity) this.target;
                activity.capturing = false;
                activity.updateStatusLabel();
                Toast.makeText(activity, "The camera isn't ready yet", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
