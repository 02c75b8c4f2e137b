// Stand-in for Kotlin coroutines' Continuation passed to a suspending store update.
package coroutines;

public interface SuspendedCall {
}
