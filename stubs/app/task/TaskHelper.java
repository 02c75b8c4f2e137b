// Stand-in for a futures library's callback glue: passes a finished future's value to a callback.
package app.task;

import java.util.concurrent.Executor;

import com.google.common.util.concurrent.ListenableFuture;

import future.ResultCallback;

public final class TaskHelper implements Runnable {
    public final ListenableFuture<?> future; public final ResultCallback callback; public final boolean nullOnFailure;

    private TaskHelper(ListenableFuture<?> future, ResultCallback callback, boolean nullOnFailure) { this.future = future; this.callback = callback; this.nullOnFailure = nullOnFailure; }

    /**
     * When future completes, its value goes to callback on executor. A failed or cancelled future
     * passes null when nullOnFailure is true, otherwise nothing.
     */
    public static void dispatch(boolean nullOnFailure, ListenableFuture<?> future, ResultCallback callback, Executor executor) {
        future.addListener(new TaskHelper(future, callback, nullOnFailure), executor);
    }

    @Override public void run() {
        Object value;
        try { value = future.get(); } catch (Exception e) { if (!nullOnFailure) return; value = null; }
        callback.onResult(value);
    }
}
