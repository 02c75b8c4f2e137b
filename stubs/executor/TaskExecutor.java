// Stand-in for CameraX's handler-backed executor (the surface processor's GL thread).
package executor;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class TaskExecutor implements Executor {
    public final Handler handler;

    public TaskExecutor(Handler handler) { this.handler = handler; }

    @Override public void execute(Runnable command) {
        if (!handler.post(command)) throw new RejectedExecutionException(handler + " is shutting down");
    }
}
