// Stand-in for Guava's ListenableFuture as CameraX ships it: a Future that runs listeners when done.
package N;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface l_2 extends Future<Object> {
    /** Runs listener on executor once the future is done. */
    void a(Runnable listener, Executor executor);
}
