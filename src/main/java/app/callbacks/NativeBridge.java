/*
 * JavaScript interface for phone verification, contacts and the camera lens. Each page call is
 * posted to the UI thread as a PhoneVerificationTask or ContactsLensTask, and results come back
 * through invokeWebCallback. PhoneAuthCallbacks writes verificationId and resendToken when a code
 * is sent, and PhoneVerificationTask reads them when a code is confirmed or requested again.
 */
package app.callbacks;

import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import za.co.belrivia.app.MainActivity;

public final class NativeBridge {
	public String verificationId;
	public I1.p_2 resendToken;
	public final MainActivity activity;
	public final WebView webView;
	public NativeBridge(MainActivity activity, WebView webView) { this.activity = activity; this.webView = webView; }


	/**
	 * Builds a guarded call such as window.f&&window.f("a","b"), with each argument JSON-quoted
	 * and null turned into an empty string. It then evaluates the call on the UI thread through
	 * PhoneVerificationTask's default branch.
	 */
	public final void invokeWebCallback(String functionName, String... args) {
		StringBuilder body = new StringBuilder();
		body.append("window.").append(functionName).append("&&window.").append(functionName).append("(");
		for (int i = 0; i < args.length; i++) {
			if (i > 0)
				body.append(',');
			String arg = args[i];
			if (arg == null)
				arg = "";
			body.append(JSONObject.quote(arg));
		}
		String script = body.append(")").toString();
		activity.runOnUiThread(new PhoneVerificationTask(this, script, 2));
	}

	@JavascriptInterface
	public void confirmPhoneCode(String code) {
		activity.runOnUiThread(new PhoneVerificationTask(this, code, 0));
	}

	@JavascriptInterface
	public String contactsPermission() {
		return activity.checkSelfPermission("android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED ? "granted" : "ask";
	}

	@JavascriptInterface
	public boolean hasLens() {
		return true;
	}

	@JavascriptInterface
	public void openLens() {
		activity.runOnUiThread(new ContactsLensTask(this, 1));
	}

	@JavascriptInterface
	public void readContacts() {
		activity.runOnUiThread(new ContactsLensTask(this, 0));
	}

	@JavascriptInterface
	public void startPhoneVerification(String phoneNumber) {
		activity.runOnUiThread(new PhoneVerificationTask(this, phoneNumber, 1));
	}
}
