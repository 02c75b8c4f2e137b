// Stand-in for an ML Kit internal holder as the failure listener uses it: b holds a time.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

import java.util.concurrent.atomic.AtomicLong;

public final class w7 {
    public final AtomicLong b = new AtomicLong();
}
