// Stand-in for ML Kit's log event: the event record and whether it marks a creation.
package logging;

import com.google.android.gms.internal.mlkit_vision_face_bundled.z_2;

public final class LogEvent {
    public final z_2 event; public final int created;

    public LogEvent(z_2 event, int created) { this.event = event; this.created = created; }
}
