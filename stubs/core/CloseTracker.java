// Stand-in for CameraX's completer that marks a capture session closed.
package core;

public final class CloseTracker {
    private boolean completed;

    public synchronized void complete() { completed = true; }
}
