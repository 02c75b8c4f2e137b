/*
 * Three timed jobs for the main activity, picked by mode: animating the loading dots, reloading
 * the web app while the page is not ready, and a check every 20 seconds. Modes 0 and 2 re-post
 * themselves on the main handler. They stop once the page is ready or the activity is finishing.
 */
package app.callbacks;

import android.net.Uri;

import za.co.belrivia.app.MainActivity;

public final class StatusTickRunnable implements Runnable {

    public final int mode;

    public final MainActivity activity;

    public StatusTickRunnable(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                if (activity.dotText != null && !activity.pageReady) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < activity.dotCount; i++) {
                        sb.append(".");
                    }
                    activity.dotText.setText(sb.toString());
                    int dots = activity.dotCount;
                    // The dot count cycles 1, 2, 3, 1, with a new tick every 420 ms; after three
                    // dots are shown, the next tick shows one.
                    activity.dotCount = dots < 3 ? dots + 1 : 1;
                    activity.mainHandler.postDelayed(this, 420);
                    return;
                }
                return;
            case 1:
                if (!activity.pageReady && activity.webView != null) {
                    int attempts = activity.reloadCount;
                    // At most 5 reloads happen.
                    if (attempts < 5) {
                        activity.reloadCount = attempts + 1;
                        String baseUrl = System.getProperty("acme.web.base", "https://acme.example").replaceAll("/+$", "");
                        String url = activity.webView.getUrl();
                        String appPath = "/customer-app";
                        // The owner path is kept only when the current URL's path starts with it.
                        // Anything else, including no URL, reloads the customer app. The timestamp
                        // parameter makes each reload URL distinct.
                        if (!(url == null || Uri.parse(url).getPath() == null || !Uri.parse(url).getPath().startsWith("/owner-app"))) {
                            appPath = "/owner-app";
                        }
                        activity.webView.loadUrl(baseUrl + appPath + "?native_refresh=" + System.currentTimeMillis());
                        return;
                    }
                    return;
                }
                return;
            default:
                // The chain of re-posts ends once the activity is finishing.
                if (!activity.isFinishing()) {
                    LensCatalog.runPeriodicCheck(activity);
                    activity.mainHandler.postDelayed(this, 20000);
                    return;
                }
                return;
        }
    }
}
