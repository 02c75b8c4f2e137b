/*
 * Delivers a script to the web view for PlayBillingBridge, picked by kind. Kinds 0 and 2 hand it
 * to JsEvaluateRunnable on the UI thread only when the activity and its webView exist. Kind 1
 * posts a kind-2 copy to the decor view, so evaluation waits for that view's message queue.
 */
package app.callbacks;

import za.co.belrivia.app.MainActivity;

public final class JsCallRunnable implements Runnable {
	public final int kind;
	public final PlayBillingBridge owner;
	public final String script;
	public JsCallRunnable(PlayBillingBridge owner, String script, int kind) { this.kind = kind; this.owner = owner; this.script = script; }
	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				MainActivity activity = owner.activity;
				if (activity != null && activity.webView != null)
					activity.runOnUiThread(new JsEvaluateRunnable(activity, script, 1));
				break;
			}
			case 1: {
				PlayBillingBridge bridge = owner;
				bridge.activity.getWindow().getDecorView().post(new JsCallRunnable(bridge, script, 2));
				break;
			}
		default: {
			MainActivity activity = owner.activity;
			if (activity != null && activity.webView != null)
				activity.runOnUiThread(new JsEvaluateRunnable(activity, script, 1));
			break;
		}
		}
	}
}
