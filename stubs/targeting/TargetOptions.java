// Stand-in for CameraX's TargetConfig option keys.
package targeting;

public interface TargetOptions {
    String TARGET_CLASS = "target.class";
    String TARGET_NAME = "target.name";
}
