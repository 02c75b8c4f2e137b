// Stand-in for CameraX's SurfaceOutput: an output that hands out a Surface to render into.
package preview;

import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public interface PreviewSurfaceSource {
    /** closeListener runs on executor when the output asks to be closed. */
    Surface createSurface(Executor executor, Consumer<Object> closeListener);
}
