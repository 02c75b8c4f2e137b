// Stand-in for Google Play services tasks' Task: a result that completes once, with listeners.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class Task<T> {
    private final ArrayList<OnCompleteListener<T>> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized boolean isComplete() { return complete; }

    public synchronized boolean isSuccessful() { return complete && exception == null; }

    /**
     * Before the task completes, this stub returns null, unlike Play services, which throws
     * IllegalStateException when the result is read too early.
     */
    public synchronized T getResult() {
        if (exception != null) throw new RuntimeExecutionException(exception);
        return result;
    }

    public synchronized Exception getException() { return exception; }

    /** Listeners run on the main thread, at once when the task already completed. */
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        // The activity is ignored here, so the listener stays registered after the activity stops,
        // unlike Play services, which removes it in onStop.
        return addOnCompleteListener(listener);
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        synchronized (this) {
            if (!complete) { listeners.add(listener); return this; }
        }
        post(listener);
        return this;
    }

    final void complete(T value, Exception error) {
        ArrayList<OnCompleteListener<T>> ready;
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            exception = error;
            ready = new ArrayList<>(listeners);
            listeners.clear();
            notifyAll();
        }
        for (OnCompleteListener<T> listener : ready) post(listener);
    }

    private void post(final OnCompleteListener<T> listener) {
        final Task<T> task = this;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() { listener.onComplete(task); }
        });
    }

    /** Thrown by getResult when the task failed; the cause is the failure. */
    public static final class RuntimeExecutionException extends RuntimeException {
        public RuntimeExecutionException(Throwable cause) { super(cause); }
    }
}
