// Stand-in for CameraX Camera2's CaptureSessionRepository: sessions being created and closed.
package core;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class SessionRepository {
    public final Object lock = new Object();
    public final Set<CaptureSession> closingSessions = new LinkedHashSet<>();
    private final Set<CaptureSession> creatingSessions = new LinkedHashSet<>();

    /** A copy of the sessions being created, oldest first. */
    public List<CaptureSession> getCreatingSessions() {
        synchronized (lock) {
            return new ArrayList<>(creatingSessions);
        }
    }
}
