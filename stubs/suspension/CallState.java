// Stand-in for Kotlin coroutines' suspension marker.
package suspension;

public enum CallState {
    COROUTINE_SUSPENDED
}
