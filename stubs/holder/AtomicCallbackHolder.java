// Stand-in for CameraX's holder of the current camera result listener.
package holder;

import java.util.concurrent.atomic.AtomicReference;

import surfacerequest.CameraResultListener;

public final class AtomicCallbackHolder {
    public final AtomicReference<CameraResultListener> listener = new AtomicReference<>();

    public void register(CameraResultListener newListener) { listener.set(newListener); }
}
