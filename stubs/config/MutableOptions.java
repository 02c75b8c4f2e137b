// Stand-in for CameraX's MutableOptionsBundle: an option map that can be set.
package config;

import java.util.LinkedHashMap;

public final class MutableOptions extends OptionsBundle implements EditableOptions {
    private MutableOptions() { super(new LinkedHashMap<>()); }

    public static MutableOptions create() { return new MutableOptions(); }

    @Override public void insert(String key, Object value) { values.put(key, value); }
}
