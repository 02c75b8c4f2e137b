// Stand-in for ML Kit's face detector performance mode (log enum).
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public enum P4 {
    FAST, ACCURATE
}
