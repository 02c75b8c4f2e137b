// Stand-in for CameraX's OptionsBundle: an option map.
package config;

import java.util.LinkedHashMap;
import java.util.Map;

public class OptionsBundle implements Options {
    protected final Map<String, Object> values;

    protected OptionsBundle(Map<String, Object> values) { this.values = values; }

    /** A copy of source's options; later changes to source don't reach it. */
    public static OptionsBundle from(OptionsBundle source) {
        return new OptionsBundle(new LinkedHashMap<>(source.values));
    }

    @Override public Object retrieve(String key) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Option does not exist: " + key);
        return values.get(key);
    }
}
