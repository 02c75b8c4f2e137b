// Stand-in for CameraX's ImageAnalysisConfig: b is the backpressure strategy key, e the output format key.
package y;

public final class T_2 implements W_2 {
    public static final String b = "camerax.core.imageAnalysis.backpressureStrategy";
    public static final String e = "camerax.core.imageAnalysis.outputImageFormat";

    public final d0_2 a;

    public T_2(d0_2 options) {
        this.a = options;
    }

    @Override
    public d0_2 config() {
        return a;
    }
}
