// Stand-in for CameraX's ResolutionStrategy: the size to aim for.
package J;

import android.util.Size;

public final class c_2 {
    public final Size a;

    public c_2(Size a) {
        this.a = a;
    }
}
