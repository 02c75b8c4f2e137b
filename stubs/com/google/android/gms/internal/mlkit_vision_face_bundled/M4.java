// Stand-in for ML Kit's face classification mode (log enum).
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public enum M4 {
    NO_CLASSIFICATIONS, ALL_CLASSIFICATIONS
}
