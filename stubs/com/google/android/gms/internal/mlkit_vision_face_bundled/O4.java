// Stand-in for ML Kit's face landmark mode (log enum).
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public enum O4 {
    NO_LANDMARKS, ALL_LANDMARKS
}
