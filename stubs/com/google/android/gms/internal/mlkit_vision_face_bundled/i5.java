// Stand-in for ML Kit's log event type.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public enum i5 {
    OPTIONAL_MODULE_FACE_DETECTION_CREATE
}
