// Stand-in for CameraX's Config: options read by key.
package config;

public interface Options {
    /** Throws IllegalArgumentException when the option is absent. */
    Object retrieve(String key);
}
