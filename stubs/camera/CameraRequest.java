// Stand-in for CameraX's capture request with its timestamp.
package camera;

public final class CameraRequest {
    private final long timestampNs;

    public CameraRequest(long timestampNs) { this.timestampNs = timestampNs; }

    public long timestamp() { return timestampNs; }
}
