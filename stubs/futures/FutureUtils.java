// Stand-in for CameraX's Futures helpers.
package futures;

import B.d_2;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureUtils {
    private FutureUtils() {}

    /** A future already completed with value. */
    public static ListenableFuture<Object> immediate(Object value) {
        d_2 result = new d_2();
        result.set(value);
        return result;
    }
}
