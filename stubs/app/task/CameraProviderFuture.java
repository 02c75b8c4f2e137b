// Stand-in for CameraX's camera provider future as the camera-ready task reads it.
package app.task;

public interface CameraProviderFuture {
    Object get() throws Exception;
}
