// Stand-in for a concurrent-futures completer: completes with a value or an error.
package future;

public interface TaskCompleter {
    void setResult(Object result);

    void setError(Exception error);
}
