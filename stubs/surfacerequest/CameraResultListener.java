// Stand-in for CameraX's camera result listener bound to one surface output.
package surfacerequest;

import preview.PreviewSurfaceSource;

public final class CameraResultListener {
    public final PreviewSurfaceSource source;

    public CameraResultListener(PreviewSurfaceSource source) { this.source = source; }
}
