// Stand-in for ML Kit's event logger: last log time per event type (i), the version task (e), the library name (g).
package com.google.android.gms.internal.mlkit_vision_face_bundled;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public final class v7 {
    public final Map<i5, Long> i = new HashMap<>();
    public final Task<String> e;
    public final String g;

    public v7(Task<String> e, String g) { this.e = e; this.g = g; }
}
