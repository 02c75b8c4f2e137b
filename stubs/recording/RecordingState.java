// Stand-in for CameraX's dual-texture OpenGL renderer state.
package recording;

import android.view.Surface;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RecordingState {
    /** Set once the renderer is attached to its GL context. */
    public final AtomicBoolean camera = new AtomicBoolean();
    /** Owner token checked before GL work; here only a lock object. */
    public final Object lock = new Object();
    public final int frontTextureId; public final int backTextureId;
    public Surface outputSurface;

    public RecordingState(int frontTextureId, int backTextureId) { this.frontTextureId = frontTextureId; this.backTextureId = backTextureId; }

    public void setOutputSurface(Surface surface) { outputSurface = surface; }
}
