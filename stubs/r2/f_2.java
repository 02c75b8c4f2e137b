// Stand-in for ML Kit's face detection task. No face model is here, so it finds no faces.
package r2;

import java.util.ArrayList;
import java.util.List;

public final class f_2 {
    public final p2.d_2 a;

    public f_2(p2.d_2 options) {
        this.a = options;
    }

    public List<p2.a_2> a(n2.a_2 image) {
        return new ArrayList<>();
    }
}
