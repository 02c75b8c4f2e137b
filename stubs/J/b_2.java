// Stand-in for CameraX's ResolutionSelector: an aspect-ratio strategy and a resolution strategy.
package J;

public final class b_2 {
    public final a_2 a;
    public final c_2 b;

    public b_2(a_2 a, c_2 b) {
        this.a = a;
        this.b = b;
    }
}
