/*
 * Static wrappers for newer platform APIs: one registers a back callback at default priority, and
 * two build flag objects for package and application lookups, the second of which requests
 * meta-data.
 */
package app.callbacks;

import android.content.pm.PackageManager;
import android.window.OnBackInvokedDispatcher;

public abstract class CompatHelper {
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, BackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }

    public static PackageManager.PackageInfoFlags packageFlags() {
        return PackageManager.PackageInfoFlags.of(0);
    }

    public static PackageManager.ApplicationInfoFlags applicationFlags() {
        return PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA);
    }
}
