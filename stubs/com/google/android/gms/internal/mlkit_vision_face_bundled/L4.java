// Stand-in for ML Kit's face detection log details record.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

import com.google.android.gms.internal.firebase_auth_api.j0_2;

public final class L4 {
    public final j0_2 details;

    public L4(j0_2 details) { this.details = details; }
}
