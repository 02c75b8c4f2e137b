// Stand-in for CameraX's dual surface processor result listener: releases an input surface once unused.
package recording;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.function.Consumer;

public final class RecordingSurfaceCallback implements Consumer<Object> {
    public final RecordingSession session; public final SurfaceTexture texture; public final Surface surface;

    public RecordingSurfaceCallback(RecordingSession session, SurfaceTexture texture, Surface surface) { this.session = session; this.texture = texture; this.surface = surface; }

    @Override public void accept(Object result) {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        if (session.frontTexture == texture) session.frontTexture = null;
        if (session.backTexture == texture) session.backTexture = null;
        // As in the single-input stub, CameraX would then free a released renderer with no inputs;
        // this only counts down.
        session.frameCount--;
    }
}
