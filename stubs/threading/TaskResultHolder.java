// Stand-in for a thread-pool task's result holder: keeps the value or the error once set.
package threading;

import future.TaskCompleter;

public final class TaskResultHolder implements TaskCompleter {
    public Object value; public Exception error; public boolean done;

    @Override public synchronized void setResult(Object result) { if (!done) { value = result; done = true; notifyAll(); } }

    @Override public synchronized void setError(Exception e) { if (!done) { error = e; done = true; notifyAll(); } }
}
