// Stand-in for ML Kit's FaceLandmark: a is the landmark type, b its position.
package p2;

import android.graphics.PointF;

public final class b_2 {
    public final int a;
    public final PointF b;

    public b_2(int a, PointF b) {
        this.a = a;
        this.b = b;
    }
}
