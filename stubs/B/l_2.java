// Stand-in for CameraX's Futures helpers: transform a future's value once it is done.
package B;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.function.Function;

public final class l_2 {
    private l_2() {}

    /** A future holding function(input's value), or input's failure; the function runs on executor. */
    public static d_2 f(final ListenableFuture<?> input, final Function<Object, Object> function, Executor executor) {
        final d_2 output = new d_2();
        input.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    output.set(function.apply(input.get()));
                } catch (ExecutionException e) {
                    output.setException(e.getCause());
                } catch (Throwable t) {
                    output.setException(t);
                }
            }
        }, executor);
        return output;
    }
}
