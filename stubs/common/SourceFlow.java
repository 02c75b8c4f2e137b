// Stand-in for Kotlin coroutines' upstream Flow that a mapped flow collects from.
package common;

import coroutines.Resumable;
import flows.ValueCollector;

public interface SourceFlow {
    Object collect(ValueCollector collector, Resumable continuation);
}
