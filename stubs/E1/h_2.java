// Stand-in for Firebase's FirebaseApp, looked up by name: the name and the application's context.
package E1;

import android.app.ActivityThread;
import android.content.Context;

public final class h_2 {
    public final String name;
    public final Context context;

    private h_2(String name) {
        this.name = name;
        // Firebase starts with the application, so its context is the running application's.
        this.context = ActivityThread.currentApplication();
    }

    public static h_2 e(String name) { return new h_2(name); }
}
