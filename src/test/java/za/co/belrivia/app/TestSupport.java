package za.co.belrivia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Waiting on the app's background threads, and answers given the platform's way. */
final class TestSupport {
    private TestSupport() {}

    /** Runs the main looper until condition holds; fails after 10 seconds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting");
            Thread.sleep(20);
        }
    }

    /**
     * Starts MainActivity and waits for the store's product list, which reaches the page on its own
     * after the start, so that it can't overwrite a later answer as the last script.
     */
    static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            waitUntil(() -> String.valueOf(lastScript(controller.get())).startsWith("window.svPlayBillingProducts"));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return controller;
    }

    /** The last script MainActivity's WebView evaluated (only the last is kept). */
    static String lastScript(MainActivity activity) {
        return shadowOf(activity.webView).getLastEvaluatedJavascript();
    }

    /** Delivers a permission answer as the platform does, so the request is closed. */
    static void answerPermissions(Activity activity, int requestCode, String[] names, int[] results) {
        Intent data = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", requestCode, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
