// Stand-in for CameraX's OpenGL utility checks.
package glutil;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SurfaceUtils {
    private SurfaceUtils() {}

    /** Marks the renderer attached (or not). */
    public static void setAttached(AtomicBoolean flag, boolean attached) { flag.set(attached); }

    /** The stand-in has no GL thread to check, so this does nothing. */
    public static void acquire(Object lock) {}
}
