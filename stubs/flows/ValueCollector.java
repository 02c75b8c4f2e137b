// Stand-in for Kotlin coroutines' FlowCollector.
package flows;

public interface ValueCollector {
}
