// Stand-in for CameraX's camera session state callback.
package session;

import event.CameraEvent;

public interface SessionCallbackHandler {
    void onEvent(CameraEvent event);
}
