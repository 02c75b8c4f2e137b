// Stand-in for CameraX Camera2's CaptureSession as its release path reads it.
package core;

import config.SurfaceHandle;

import java.util.List;

public final class CaptureSession {
    public final Object lock = new Object();
    /** Surfaces held while configured; null once released. */
    public List<SurfaceHandle> heldSurfaces;
    public final CloseTracker closeTracker = new CloseTracker();
    public final SessionRepository repository;

    public CaptureSession(SessionRepository repository) { this.repository = repository; }
}
