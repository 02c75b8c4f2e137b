// Stand-in for an AndroidX Activity host that posts work to the main thread.
package androidx.activity;

import android.os.Handler;
import android.os.Looper;

public class o_2 {
    /** Posts runnables to the main thread. */
    public static final class Poster {
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void a(Runnable task) { handler.post(task); }
    }

    public final Poster a = new Poster();
}
