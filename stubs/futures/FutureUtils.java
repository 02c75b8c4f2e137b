// Stand-in for CameraX's Futures helpers.
package futures;

import concurrent.PendingResult;

public final class FutureUtils {
    private FutureUtils() {}

    /** A future already completed with value. */
    public static PendingResult immediate(Object value) {
        PendingResult result = new PendingResult();
        result.complete(value);
        return result;
    }
}
