// Stand-in for CameraX's camera session event.
package event;

public final class CameraEvent {
}
