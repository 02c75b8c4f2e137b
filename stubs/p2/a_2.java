// Stand-in for ML Kit's Face: a is the bounding box, j the landmarks by type.
package p2;

import android.graphics.Rect;
import android.util.SparseArray;

public final class a_2 {
    public final Rect a;
    public final SparseArray<b_2> j;

    public a_2(Rect a, SparseArray<b_2> j) {
        this.a = a;
        this.j = j;
    }
}
