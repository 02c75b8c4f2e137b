// Stand-in for ML Kit's face contour mode (log enum).
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public enum N4 {
    NO_CONTOURS, ALL_CONTOURS
}
