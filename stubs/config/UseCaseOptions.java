// Stand-in for CameraX's UseCaseConfig and its option keys.
package config;

public interface UseCaseOptions {
    String CAPTURE_TYPE = "usecase.captureType";
}
