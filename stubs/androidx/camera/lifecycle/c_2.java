// Stand-in for CameraX lifecycle's tagged function class; mode 0 gives the provider its context.
package androidx.camera.lifecycle;

import android.content.Context;

import java.util.function.Function;

public final class c_2 implements Function<Object, Object> {
    public final Object a;
    public final int b;

    public c_2(Object a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public Object apply(Object value) {
        switch (b) {
            case 0: {
                d_2 provider = (d_2) value;
                provider.context = (Context) a;
                return provider;
            }
            default:
                throw new IllegalStateException("Unknown function mode " + b);
        }
    }
}
