// Stand-in for a small tagged library class: a function (tag 4) and a holder of a list b.
// Tag 4 applies the function in a; as a billing result, b is the product list.
package k2;

import java.util.function.Function;

public final class c_2 implements Function<Object, Object> {
    public final Object a;
    public Object b;
    public final int c;

    public c_2(Object a, int tag) {
        this.a = a;
        this.c = tag;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object apply(Object value) {
        switch (c) {
            case 4:
                return ((Function<Object, Object>) a).apply(value);
            default:
                throw new IllegalStateException("Tag " + c + " is no function");
        }
    }
}
