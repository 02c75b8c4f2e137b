// Stand-in for CameraX's surface processor transformation listener (mode 0: preview input).
package preview;

import java.util.function.Consumer;

public final class FrameCallback implements Consumer<Object> {
    public final int mode; public final Object target; public final Object src;
    /** The last transformation value delivered; null until one arrives. */
    public volatile Object latest;

    public FrameCallback(int mode, Object target, Object src) { this.mode = mode; this.target = target; this.src = src; }

    @Override public void accept(Object value) { latest = value; }
}
