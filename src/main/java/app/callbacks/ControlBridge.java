/*
 * Lets the page start or stop voice recognition. Each JavaScript-callable method posts a
 * ControlRunnable to the UI thread, with action 0 to start and action 1 to stop.
 */
package app.callbacks;

import za.co.belrivia.app.MainActivity;

public final class ControlBridge {
	public final MainActivity activity;
	public ControlBridge(MainActivity activity) { this.activity = activity; }
	@android.webkit.JavascriptInterface public void start() {
		activity.runOnUiThread(new ControlRunnable(this, 0));
	}

	@android.webkit.JavascriptInterface public void stop() {
		activity.runOnUiThread(new ControlRunnable(this, 1));
	}
}
