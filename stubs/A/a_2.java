// Stand-in for CameraX's DirectExecutor: runs each task at once on the calling thread.
package A;

import java.util.concurrent.Executor;

public final class a_2 implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
