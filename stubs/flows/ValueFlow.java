// Stand-in for Kotlin coroutines' Flow.
package flows;

import coroutines.Resumable;

public interface ValueFlow {
    Object collect(ValueCollector collector, Resumable continuation);
}
