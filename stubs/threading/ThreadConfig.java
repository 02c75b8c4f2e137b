// Stand-in for a thread factory's per-thread settings (priority and StrictMode policy).
package threading;

import android.os.StrictMode;

public final class ThreadConfig {
    public final int priority; public final StrictMode.ThreadPolicy policy;

    public ThreadConfig(int priority, StrictMode.ThreadPolicy policy) { this.priority = priority; this.policy = policy; }
}
