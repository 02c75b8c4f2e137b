// Stand-in for CameraX's ImageAnalysis use case: holds the analyzer that the camera's frames go to.
package w;

import android.graphics.Bitmap;

import y.T_2;

public final class B_2 {
    /** Stand-in for CameraX's ImageAnalysis.Analyzer. */
    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    /** Stand-in for CameraX's ImageProxy: one camera frame, closed when analysed. */
    public interface ImageProxy extends AutoCloseable {
        Bitmap toBitmap();

        int getRotationDegrees();

        @Override
        void close();
    }

    public final T_2 a;
    /** Guards q. */
    public final Object p = new Object();
    public final E_2 o = new E_2();
    /** The analyzer set by the app. */
    public Analyzer q;
    public boolean active;

    public B_2(T_2 config) {
        this.a = config;
    }

    /** Marks the use case active, as it is once an analyzer is set. */
    public void m() {
        active = true;
    }
}
