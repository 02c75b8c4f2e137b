// Stand-in for ML Kit's log event record.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public final class z_2 {
    public L4 c;
}
