// Stand-in for CameraX's settable ListenableFuture: completed once with a value or a failure.
package B;

import app.task.CameraProviderFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class d_2 implements ListenableFuture<Object>, CameraProviderFuture {
    private final ArrayList<Runnable> listeners = new ArrayList<>();
    private final ArrayList<Executor> executors = new ArrayList<>();
    private boolean done;
    private boolean cancelled;
    private Object value;
    private Throwable failure;

    public boolean set(Object result) {
        return complete(result, null, false);
    }

    /**
     * A null error is not rejected here and completes the future as a success holding null,
     * whereas Guava's AbstractFuture throws NullPointerException.
     */
    public boolean setException(Throwable error) {
        return complete(null, error, false);
    }

    /** Only the first completion counts; later ones return false. */
    private boolean complete(Object result, Throwable error, boolean cancel) {
        ArrayList<Runnable> ready;
        ArrayList<Executor> on;
        synchronized (this) {
            if (done) return false;
            done = true;
            cancelled = cancel;
            value = result;
            failure = error;
            ready = new ArrayList<>(listeners);
            on = new ArrayList<>(executors);
            listeners.clear();
            executors.clear();
            notifyAll();
        }
        for (int i = 0; i < ready.size(); i++) on.get(i).execute(ready.get(i));
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            if (!done) {
                listeners.add(listener);
                executors.add(executor);
                return;
            }
        }
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return complete(null, null, true);
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        while (!done) wait();
        return result();
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        while (!done) {
            long left = deadline - System.nanoTime();
            if (left <= 0) throw new TimeoutException();
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return result();
    }

    private Object result() throws ExecutionException {
        if (cancelled) throw new CancellationException();
        if (failure != null) throw new ExecutionException(failure);
        return value;
    }
}
