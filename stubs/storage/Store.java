// Stand-in for AndroidX DataStore: a data flow and a transactional update.
package storage;

import coroutines.SuspendedCall;
import flows.ValueFlow;
import kotlin.jvm.functions.Function2;

public interface Store {
    ValueFlow getData();

    Object updateData(Function2<Object, Object, Object> transform, SuspendedCall continuation);
}
