// Stand-in for CameraX's ImageCapture use case. There is no camera device, so a capture fails.
package w;

import app.callbacks.CaptureFailureListener;

import java.util.concurrent.Executor;

import y.U;

public final class K_2 {
    public final U a;

    public K_2(U config) {
        this.a = config;
    }

    /** Reports the failure to callback on executor. */
    public void capture(Executor executor, final CaptureFailureListener callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(new Exception("No camera to capture from"));
            }
        });
    }
}
