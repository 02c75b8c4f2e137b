// Stand-in for ML Kit's SegmentationMask: a holds width x height float confidences.
package u2;

import java.nio.ByteBuffer;

public final class a_2 {
    public final ByteBuffer a;
    public final int b;
    public final int c;

    public a_2(ByteBuffer a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
