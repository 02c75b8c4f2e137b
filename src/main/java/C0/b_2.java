package C0;

import androidx.camera.lifecycle.c_2;

import java.util.function.Function;

import w.B_2;

/**
 * Tagged class. Mode 9 is the lens screen's frame analyzer (a is the LensActivity). Mode 12 maps
 * the camera provider through the context binder in a.
 */
public final class b_2 implements B_2.Analyzer, Function<Object, Object> {
    public final Object a;
    public final int b;

    public b_2(Object a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void analyze(B_2.ImageProxy image) {
        switch (b) {
            case 9:
                // frame analyzer: app code
                break;
            default:
                throw new IllegalStateException("Mode " + b + " is no analyzer");
        }
    }

    @Override
    public Object apply(Object value) {
        switch (b) {
            default:
                // Mode 12: the provider gets the context and is passed on.
                return ((c_2) a).apply(value);
        }
    }
}
