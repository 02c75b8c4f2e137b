// Stand-in for a thread-pool future whose result is filled in by the task it wraps.
package async;

import threading.TaskResultHolder;

public final class TaskFuture {
    public final TaskResultHolder result = new TaskResultHolder();
}
