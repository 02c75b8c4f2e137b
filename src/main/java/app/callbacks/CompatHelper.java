package app.callbacks;

import android.content.pm.PackageManager;
import android.window.OnBackInvokedDispatcher;

public abstract class CompatHelper {
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, BackInvokedCallback callback) {
        // Priority 0 is OnBackInvokedDispatcher.PRIORITY_DEFAULT.
        dispatcher.registerOnBackInvokedCallback(0, callback);
    }

    public static PackageManager.PackageInfoFlags packageFlags() {
        // No extra flags are requested for package info.
        return PackageManager.PackageInfoFlags.of(0);
    }

    // 128 = PackageManager.GET_META_DATA
    public static PackageManager.ApplicationInfoFlags applicationFlags() {
        return PackageManager.ApplicationInfoFlags.of(128);
    }
}
