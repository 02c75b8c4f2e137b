// Stand-in for ML Kit's face detector component: a makes detection tasks, b runs them.
package r2;

import java.util.HashMap;
import java.util.concurrent.Executor;

public final class c_2 {
    /** Stand-in for ML Kit's LazyInstanceMap: one detection task per options. */
    public static final class InstanceMap {
        private final HashMap<Object, f_2> tasks = new HashMap<>();

        public synchronized Object c(Object options) {
            f_2 task = tasks.get(options);
            if (task == null) {
                task = new f_2((p2.d_2) options);
                tasks.put(options, task);
            }
            return task;
        }
    }

    public final InstanceMap a = new InstanceMap();
    /** Runs detection on the calling thread. */
    public final Executor b = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };
}
