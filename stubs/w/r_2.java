// Stand-in for CameraX's CameraX instance: holds the application context.
package w;

import android.content.Context;

public final class r_2 {
    public final Context a;

    public r_2(Context context) {
        this.a = context.getApplicationContext();
    }
}
