// Stand-in for CameraX's AspectRatioStrategy; a is the default strategy.
package J;

public final class a_2 {
    public static final a_2 a = new a_2();
}
