// Stand-in for CameraX's PreviewConfig: a preview use case's options.
package config;

public final class PreviewOptions implements UseCaseOptions {
    public final OptionsBundle options;

    public PreviewOptions(OptionsBundle options) { this.options = options; }
}
