// Stand-in for ML Kit's Segmentation client factory: makes a segmenter for the options.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

import com.google.mlkit.vision.segmentation.internal.SegmenterImpl;

public final class s5 {
    private s5() {}

    public static SegmenterImpl a(w2.a_2 options) {
        return new SegmenterImpl(options);
    }
}
