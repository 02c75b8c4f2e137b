// Stand-in for CameraX's tagged executor class; mode 1 posts each task to a Handler.
package A;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class k_2 implements Executor {
    public final Object a;
    public final int b;

    public k_2(Object a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void execute(Runnable command) {
        switch (b) {
            case 1:
                // A Handler whose looper has quit refuses the post.
                if (!((Handler) a).post(command)) throw new RejectedExecutionException(a + " is shutting down");
                return;
            default:
                throw new IllegalStateException("Unknown executor mode " + b);
        }
    }
}
