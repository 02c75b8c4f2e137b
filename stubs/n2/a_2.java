// Stand-in for ML Kit's InputImage: a bitmap and its size.
package n2;

import android.graphics.Bitmap;

public final class a_2 {
    public final Bitmap a;
    public final int b;
    public final int c;

    public a_2(Bitmap bitmap) {
        this.a = bitmap;
        this.b = bitmap.getWidth();
        this.c = bitmap.getHeight();
    }

    /** Input logging; nothing is logged here. */
    public static void a(int format, int inputType, long startMillis, int height, int width, int byteCount) {
    }
}
