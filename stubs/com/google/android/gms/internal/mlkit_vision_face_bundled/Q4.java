// Stand-in for ML Kit's logged face detector options, built from a builder.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

import core.Registry;

public final class Q4 {
    public final M4 classificationMode; public final O4 landmarkMode; public final N4 contourMode;
    public final P4 performanceMode; public final Float minFaceSize; public final Boolean trackingEnabled;

    public Q4(Registry builder) {
        this.classificationMode = builder.classificationMode;
        this.landmarkMode = builder.landmarkMode;
        this.contourMode = builder.contourMode;
        this.performanceMode = builder.performanceMode;
        this.minFaceSize = builder.minFaceSize;
        this.trackingEnabled = builder.trackingEnabled;
    }
}
