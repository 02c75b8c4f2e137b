// Stand-in for AndroidX Core's accessibility command arguments base class.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

public abstract class g0_2 {
}
