// Stand-in for ML Kit's per-event log data.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public class h5 {
}
