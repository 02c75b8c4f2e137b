/*
 * Handles a system back gesture in one of three ways picked by mode. Mode 0 moves the main
 * activity's WebView back through its history. Mode 1 invokes a Kotlin function. Any other mode
 * runs a Runnable. The target object must be of the type that its mode casts it to.
 */
package app.callbacks;

import android.webkit.WebView;
import android.window.OnBackInvokedCallback;

import kotlin.jvm.functions.Function0;

import za.co.belrivia.app.MainActivity;

public final class BackInvokedCallback implements OnBackInvokedCallback {

    public final Object target;

    public final int mode;

    public BackInvokedCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public final void onBackInvoked() {
        switch (this.mode) {
            case 0:
                MainActivity activity = (MainActivity) this.target;
                WebView webView = activity.webView;
                // A missing WebView or an empty history finishes the activity, so back always
                // leaves the first page instead of doing nothing.
                if (webView == null || !webView.canGoBack()) {
                    activity.finish();
                    return;
                } else {
                    activity.webView.goBack();
                    return;
                }
            case 1:
                ((Function0) this.target).invoke();
                return;
            default:
                ((Runnable) this.target).run();
                return;
        }
    }
}
