// Stand-in for CameraX's listener dispatch runnable (mode 1: deliver a pending value).
package surfacerequest;

import java.util.function.Consumer;

public final class ExecutorRunnable implements Runnable {
    public final Consumer<Object> target; public final Object src; public final int mode;

    public ExecutorRunnable(Consumer<Object> target, Object src, int mode) { this.target = target; this.src = src; this.mode = mode; }

    @Override public void run() {
        if (mode != 1) throw new IllegalStateException("Unknown mode " + mode);
        target.accept(src);
    }
}
