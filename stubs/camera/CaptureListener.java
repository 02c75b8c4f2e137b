// Stand-in for CameraX's capture result listener that waits for a matching result.
package camera;

import android.hardware.camera2.TotalCaptureResult;

public interface CaptureListener {
    /** True when this result completes the listener. */
    boolean matches(TotalCaptureResult result);
}
