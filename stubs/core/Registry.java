// Stand-in for ML Kit's face detector options log builder.
package core;

import com.google.android.gms.internal.mlkit_vision_face_bundled.M4;
import com.google.android.gms.internal.mlkit_vision_face_bundled.N4;
import com.google.android.gms.internal.mlkit_vision_face_bundled.O4;
import com.google.android.gms.internal.mlkit_vision_face_bundled.P4;

public final class Registry {
    /** Classification mode. */
    public M4 lock;
    public O4 landmarkMode;
    public N4 contourMode;
    public P4 performanceMode;
    public Float minFaceSize;
    /** Tracking enabled. */
    public Boolean closingSessions;
}
