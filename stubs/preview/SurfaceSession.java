// Stand-in for CameraX's default surface processor (one input texture, many outputs).
package preview;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import executor.TaskExecutor;

public final class SurfaceSession implements SurfaceTexture.OnFrameAvailableListener {
    public final PreviewState state; public final TaskExecutor executor; public final Handler handler;
    /** Input surfaces currently provided. */
    public int frameCount;
    public final Map<PreviewSurfaceSource, Surface> surfaces = new LinkedHashMap<>();
    public final List<FrameListener> frameListeners = new ArrayList<>();

    public SurfaceSession(PreviewState state, TaskExecutor executor, Handler handler) { this.state = state; this.executor = executor; this.handler = handler; }

    /** The stand-in renderer draws nothing, so a new frame needs no work. */
    @Override public void onFrameAvailable(SurfaceTexture surfaceTexture) {}
}
