// Stand-in for CameraX's ReadableConfig: something that exposes its options.
package config;

public interface OptionsHolder {
    Options getOptions();
}
