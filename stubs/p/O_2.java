// Stand-in for CameraX's tagged analyzer class; mode 5 hands each frame to the wrapped analyzer.
package p;

import w.B_2;

public final class O_2 implements B_2.Analyzer {
    public final Object a;
    public final int b;

    public O_2(Object a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void analyze(B_2.ImageProxy image) {
        switch (b) {
            case 5:
                ((B_2.Analyzer) a).analyze(image);
                return;
            default:
                throw new IllegalStateException("Unknown analyzer mode " + b);
        }
    }
}
