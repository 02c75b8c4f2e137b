// Stand-in for Firebase Messaging's intent handler.
package messaging;

import android.content.Intent;

public interface IntentHandler {
    void handleIntent(Intent intent);
}
