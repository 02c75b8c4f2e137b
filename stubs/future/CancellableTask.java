// Stand-in for a cancellable future.
package future;

public interface CancellableTask {
    boolean cancel(boolean mayInterruptIfRunning);
}
