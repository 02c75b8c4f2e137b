// Stand-in for CameraX's MutableConfig: options that can be set.
package config;

public interface EditableOptions extends Options {
    void insert(String key, Object value);
}
