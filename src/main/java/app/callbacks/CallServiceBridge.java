/*
 * Exposes one JavaScript-callable method that posts a CallServiceTask with action 10 to the
 * activity's UI thread, instead of running it on the bridge's calling thread.
 */
package app.callbacks;

import app.relay.CallServiceTask;
import za.co.belrivia.app.MainActivity;

public final class CallServiceBridge {
	public final MainActivity activity;
	public CallServiceBridge(MainActivity activity) { this.activity = activity; }
	@android.webkit.JavascriptInterface public void ensureForCall() {
		activity.runOnUiThread(new CallServiceTask(this, 10));
	}
}
