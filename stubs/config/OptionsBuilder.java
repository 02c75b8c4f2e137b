// Stand-in for CameraX's UseCaseConfig.Builder: builds a use case's options.
package config;

public interface OptionsBuilder {
    UseCaseOptions getUseCaseOptions();

    EditableOptions getMutableOptions();
}
