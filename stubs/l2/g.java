// Stand-in for ML Kit's MlKitContext: the component registry.
package l2;

import java.util.HashMap;

public final class g {
    private static final g INSTANCE = new g();

    private final HashMap<Class<?>, Object> components = new HashMap<>();

    private g() {
        components.put(r2.c_2.class, new r2.c_2());
    }

    public static g c() {
        return INSTANCE;
    }

    /** The registered component of type; throws if none is. */
    public <T> T a(Class<T> type) {
        Object component = components.get(type);
        if (component == null) throw new IllegalArgumentException("No component " + type.getName());
        return type.cast(component);
    }
}
