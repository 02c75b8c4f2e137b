// Stand-in for CameraX's ImageCaptureConfig: b is the capture mode key.
package y;

public final class U {
    public static final String b = "camerax.core.imageCapture.captureMode";

    public final d0_2 a;

    public U(d0_2 options) {
        this.a = options;
    }
}
