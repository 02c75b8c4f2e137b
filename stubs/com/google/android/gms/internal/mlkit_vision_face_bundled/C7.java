// Stand-in for ML Kit's FaceDetectorOptions: performance (a), landmark (b), classification (c) and contour (d) modes, tracking (e), min face size (f).
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public final class C7 {
    public final int a; public final int b; public final int c; public final int d;
    public final boolean e;
    public final float f;

    public C7(int a, int b, int c, int d, boolean e, float f) { this.a = a; this.b = b; this.c = c; this.d = d; this.e = e; this.f = f; }
}
