// Stand-in for CameraX's capture callback that tracks listeners waiting for results.
package camera;

import java.util.HashSet;
import java.util.Set;

public final class CaptureTracker {
    public final Set<CaptureListener> listeners = new HashSet<>();
}
