// Stand-in for AndroidX Core's ContextCompat: the main-thread executor.
package Q;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class b_2 {
    private b_2() {}

    public static Executor a(Context context) {
        if (Build.VERSION.SDK_INT >= 28) return context.getMainExecutor();
        final Handler handler = new Handler(context.getMainLooper());
        return new Executor() {
            @Override
            public void execute(Runnable command) {
                if (!handler.post(command)) throw new RejectedExecutionException(handler + " is shutting down");
            }
        };
    }
}
