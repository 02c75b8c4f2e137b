// Stand-in for CameraX's AsyncFunction: turns an input into a future.
package futures;

import concurrent.PendingResult;

public interface AsyncTransform {
    PendingResult apply(Object input) throws Exception;
}
