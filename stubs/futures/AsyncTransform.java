// Stand-in for CameraX's AsyncFunction: turns an input into a future.
package futures;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncTransform {
    ListenableFuture<Object> apply(Object input) throws Exception;
}
