/*
 * Wraps one JavaScript snippet so it can be posted and later run in the main activity's WebView.
 * The result is discarded because no callback is passed, and every mode evaluates the script the
 * same way.
 */
package app.callbacks;

import za.co.belrivia.app.MainActivity;

public final class JsEvaluateRunnable implements Runnable {

    public final int mode;

    public final MainActivity activity;

    public final String script;

    public JsEvaluateRunnable(MainActivity activity, String script, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.script = script;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.activity.webView.evaluateJavascript(this.script, null);
                return;
            default:
                this.activity.webView.evaluateJavascript(this.script, null);
                return;
        }
    }
}
