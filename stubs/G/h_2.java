// Stand-in for CameraX's tagged callable class; mode 4 sets up the camera provider.
package G;

import androidx.camera.lifecycle.d_2;

import java.util.concurrent.Callable;

import w.r_2;

public final class h_2 implements Callable<Object> {
    public final int a;
    public final Object b;
    public final Object c;

    public h_2(int a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public Object call() {
        switch (a) {
            case 4: {
                // Gives the provider its CameraX instance and resolves to the provider.
                d_2 provider = (d_2) b;
                provider.cameraX = (r_2) c;
                return provider;
            }
            default:
                throw new IllegalStateException("Unknown callable mode " + a);
        }
    }
}
