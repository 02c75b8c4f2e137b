// Stand-in for CameraX's surface processor frame listener.
package preview;

public interface FrameListener {
}
