// Stand-in for CameraX's ImageOutputConfig option keys.
package config;

public interface OutputOptions {
    String OUTPUT_MODE = "imageOutput.mode";
}
