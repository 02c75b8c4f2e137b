// Stand-in for CameraX's dual-input surface processor (front and back textures).
package recording;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.LinkedHashMap;
import java.util.Map;

import executor.TaskExecutor;
import preview.PreviewSurfaceSource;

public final class RecordingSession implements SurfaceTexture.OnFrameAvailableListener {
    public final RecordingState state; public final TaskExecutor executor; public final Handler handler;
    /** Input surfaces currently provided. */
    public int frameCount;
    public SurfaceTexture frontTexture; public SurfaceTexture backTexture;
    public final Map<PreviewSurfaceSource, Surface> surfaces = new LinkedHashMap<>();

    public RecordingSession(RecordingState state, TaskExecutor executor, Handler handler) { this.state = state; this.executor = executor; this.handler = handler; }

    /** The stand-in renderer draws nothing, so a new frame needs no work. */
    @Override public void onFrameAvailable(SurfaceTexture surfaceTexture) {}
}
