// Stand-in for AndroidX ProfileInstaller's ProfileInstallReceiver.
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProfileInstallReceiver extends BroadcastReceiver {
    /** No profile install action is handled by this stand-in. */
    @Override public void onReceive(Context context, Intent intent) {}
}
