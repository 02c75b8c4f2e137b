// Stand-in for CameraX's surface processor result listener: releases an input surface once unused.
package preview;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.function.Consumer;

import surfacerequest.PendingSurfaceRequest;

public final class SurfaceCompleter implements Consumer<Object> {
    public final SurfaceSession session; public final PendingSurfaceRequest request;
    public final SurfaceTexture texture; public final Surface surface;

    public SurfaceCompleter(SurfaceSession session, PendingSurfaceRequest request, SurfaceTexture texture, Surface surface) {
        this.session = session; this.request = request; this.texture = texture; this.surface = surface;
    }

    @Override public void accept(Object result) {
        synchronized (request.lock) { request.listener = null; request.executor = null; }
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        // CameraX then frees its renderer once released with no input left; this stub only counts
        // down.
        session.frameCount--;
    }
}
