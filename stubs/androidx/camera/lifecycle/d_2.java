// Stand-in for CameraX's ProcessCameraProvider: records bound use cases; no device, so no frames.
package androidx.camera.lifecycle;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import w.o_2;
import w.r_2;

public final class d_2 {
    /** The one provider of the process. */
    public static final d_2 g = new d_2();

    /** Guards b. */
    public final Object a = new Object();
    /** The future resolving to this provider, made once. */
    public N.l_2 b;
    public r_2 cameraX;
    public Context context;
    public Object owner;
    public o_2 selector;
    public final List<Object> bound = new ArrayList<>();

    /** Binds use cases to the owner's lifecycle on the selected camera. */
    public synchronized void c(Object lifecycleOwner, o_2 cameraSelector, Object... useCases) {
        if (cameraX == null) throw new IllegalStateException("Camera provider is not initialized");
        owner = lifecycleOwner;
        selector = cameraSelector;
        for (Object useCase : useCases) if (!bound.contains(useCase)) bound.add(useCase);
    }

    /** Unbinds all use cases. */
    public synchronized void f() {
        bound.clear();
        owner = null;
        selector = null;
    }
}
