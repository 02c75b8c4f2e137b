// Stand-in for AndroidX Emoji2's background loader job, as a runnable with a tag.
package tasks;

import java.util.concurrent.ThreadPoolExecutor;

public final class TaggedRunnable implements Runnable {
    public final Object a; public final Object b; public final Object c; public final int tag;

    public TaggedRunnable(Object a, Object b, Object c, int tag) { this.a = a; this.b = b; this.c = c; this.tag = tag; }

    @Override public void run() {
        switch (tag) {
            case 4:
                // No emoji font provider exists here, so there is nothing to load: the single-use
                // loader executor is shut down so its thread ends.
                ((ThreadPoolExecutor) c).shutdown();
                return;
            default:
                throw new IllegalStateException("Unknown tag " + tag);
        }
    }
}
