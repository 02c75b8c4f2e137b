// Stand-in for CameraX's DeferrableSurface: a surface that can be released.
package config;

public interface SurfaceHandle {
    void release();
}
