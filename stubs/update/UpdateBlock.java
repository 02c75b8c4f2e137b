// Stand-in for AndroidX DataStore's update block: a suspend (value, continuation) call to the caller's transform.
package update;

import coroutines.SuspendedCall;
import kotlin.jvm.functions.Function2;

public final class UpdateBlock implements Function2<Object, Object, Object> {
    public final Function2<Object, Object, Object> transform;
    public final SuspendedCall completion;

    public UpdateBlock(Function2<Object, Object, Object> transform, SuspendedCall completion) {
        this.transform = transform;
        this.completion = completion;
    }

    @Override public Object invoke(Object value, Object continuation) { return transform.invoke(value, continuation); }
}
