// Stand-in for CameraX's use-case builder: mode 1 ImageAnalysis, mode 2 ImageCapture; b holds options.
package v;

import w.K_2;

import y.U;
import y.d0_2;

public final class d_2 {
    public final int a;
    public final d0_2 b = new d0_2();

    public d_2(int mode) {
        this.a = mode;
    }

    /** Builds the still-capture use case from the options set so far. */
    public K_2 b() {
        if (a != 2) throw new IllegalStateException("Builder mode " + a + " does not build a capture");
        return new K_2(new U(d0_2.a(b)));
    }
}
