// Stand-in for a CameraX resource closed when a future fails.
package usecase;

public interface CloseableResource {
    void close();
}
