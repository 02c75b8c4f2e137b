// Stand-in for ML Kit's face detector options log builder.
package core;

import com.google.android.gms.internal.mlkit_vision_face_bundled.M4;
import com.google.android.gms.internal.mlkit_vision_face_bundled.N4;
import com.google.android.gms.internal.mlkit_vision_face_bundled.O4;
import com.google.android.gms.internal.mlkit_vision_face_bundled.P4;

public final class Registry {
    public M4 classificationMode;
    public O4 landmarkMode;
    public N4 contourMode;
    public P4 performanceMode;
    public Float minFaceSize;
    public Boolean trackingEnabled;
}
