// Stand-in for CameraX's ImageCapture use case: a capture takes one still picture from the camera it is bound to.
package w;

import androidx.camera.lifecycle.d_2;

import java.io.IOException;
import java.util.concurrent.Executor;

import y.U;

public final class K_2 {
    /** Stand-in for CameraX's ImageCapture.OnImageCapturedCallback. */
    public abstract static class OnImageCapturedCallback {
        public abstract void onCaptureSuccess(B_2.ImageProxy image);

        public abstract void onError(Exception exception);
    }

    public final U a;

    public K_2(U config) {
        this.a = config;
    }

    /** Takes a picture on executor and hands it to callback there; an error when not bound. */
    public void capture(Executor executor, final OnImageCapturedCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                B_2.ImageProxy picture;
                try {
                    picture = d_2.g.isBound(K_2.this) ? d_2.g.take(d_2.STILL) : null;
                } catch (IOException e) {
                    callback.onError(e);
                    return;
                }
                if (picture == null) callback.onError(new IllegalStateException("Not bound to a camera"));
                else callback.onCaptureSuccess(picture);
            }
        });
    }
}
