// Stand-in for CameraX's executor helpers: a direct executor that runs tasks on the calling thread.
package executor;

import java.util.concurrent.Executor;

public final class ExecutorProvider implements Executor {
    private static final ExecutorProvider INSTANCE = new ExecutorProvider();

    public static Executor get() { return INSTANCE; }

    @Override public void execute(Runnable command) { command.run(); }
}
