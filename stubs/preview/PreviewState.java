// Stand-in for CameraX's OpenGL renderer state used by the preview surface processor.
package preview;

import android.view.Surface;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PreviewState {
    /** Set once the renderer is attached to its GL context. */
    public final AtomicBoolean camera = new AtomicBoolean();
    /** Owner token checked before GL work; here only a lock object. */
    public final Object lock = new Object();
    public final int textureId;
    public Surface outputSurface;

    public PreviewState(int textureId) { this.textureId = textureId; }

    public void setOutputSurface(Surface surface) { outputSurface = surface; }
}
