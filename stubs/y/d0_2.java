// Stand-in for CameraX's OptionsBundle and MutableOptionsBundle: option values by key.
package y;

import java.util.LinkedHashMap;

public final class d0_2 {
    private final LinkedHashMap<String, Object> options = new LinkedHashMap<>();
    private final boolean readOnly;

    public d0_2() {
        this.readOnly = false;
    }

    private d0_2(d0_2 source) {
        this.options.putAll(source.options);
        this.readOnly = true;
    }

    /** A read-only copy of config. */
    public static d0_2 a(d0_2 config) {
        return new d0_2(config);
    }

    public void p(String key, Object value) {
        if (readOnly) throw new UnsupportedOperationException("Options are read-only");
        options.put(key, value);
    }

    public Object get(String key) {
        return options.get(key);
    }
}
