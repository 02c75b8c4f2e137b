// Stand-in for Kotlin coroutines' Continuation passed to a flow's collect.
package coroutines;

public interface Resumable {
}
