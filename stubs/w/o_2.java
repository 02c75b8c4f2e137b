// Stand-in for CameraX's CameraSelector: b picks the back camera, c the front one.
package w;

public final class o_2 {
    public static final o_2 b = new o_2(1);
    public static final o_2 c = new o_2(0);

    /** Lens facing: 1 back, 0 front. */
    public final int a;

    public o_2(int a) {
        this.a = a;
    }
}
