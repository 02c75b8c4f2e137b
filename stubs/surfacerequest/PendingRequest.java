// Stand-in for CameraX's SurfaceRequest transformation info.
package surfacerequest;

public final class PendingRequest {
}
