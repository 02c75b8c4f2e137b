// Stand-in for Kotlin coroutines' collector that maps values before passing them downstream.
package flows;

public final class MappingCollector implements ValueCollector {
    public final ValueCollector downstream; public final int tag;

    public MappingCollector(ValueCollector downstream, int tag) { this.downstream = downstream; this.tag = tag; }
}
