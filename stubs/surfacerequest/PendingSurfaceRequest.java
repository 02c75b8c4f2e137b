// Stand-in for CameraX's SurfaceRequest: asks for a Surface of a given resolution.
package surfacerequest;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class PendingSurfaceRequest {
    public final Size resolution; public final boolean primary;
    public final Object lock = new Object();
    /** Transformation listener and its executor; set under lock. */
    public Consumer<Object> listener; public Executor executor;
    /** Transformation info not yet delivered; set under lock. */
    public PendingRequest pending;
    public Surface surface; public Executor resultExecutor; public Consumer<Object> resultListener;

    public PendingSurfaceRequest(Size resolution, boolean primary) { this.resolution = resolution; this.primary = primary; }

    /** Only the first surface is kept; a later one is told at once that it was not used. */
    public void provideSurface(Surface newSurface, Executor executor, Consumer<Object> onResult) {
        synchronized (lock) {
            if (surface == null) { surface = newSurface; resultExecutor = executor; resultListener = onResult; return; }
        }
        executor.execute(new ExecutorRunnable(onResult, this, 1));
    }
}
