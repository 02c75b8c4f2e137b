// Stand-in for CameraX's surface processor output close listener (mode 1: preview, mode 2: recording).
package completer;

import java.util.function.Consumer;

import preview.PreviewSurfaceSource;
import preview.SurfaceSession;
import recording.RecordingSession;

public final class SurfaceCallback implements Consumer<Object> {
    public final int mode; public final Object target; public final PreviewSurfaceSource src;

    public SurfaceCallback(int mode, Object target, PreviewSurfaceSource src) { this.mode = mode; this.target = target; this.src = src; }

    /** The closed output's surface is forgotten by its session. */
    @Override public void accept(Object event) {
        switch (mode) {
            case 1: ((SurfaceSession) target).surfaces.remove(src); return;
            case 2: ((RecordingSession) target).surfaces.remove(src); return;
            default: throw new IllegalStateException("Unknown mode " + mode);
        }
    }
}
