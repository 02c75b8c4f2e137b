/*
 * Carries out NativeBridge's UI-thread work, where payload is a code, a phone number or a script
 * depending on action. Action 0 builds a credential from the stored verificationId and the code.
 * Action 1 starts sending a code with a 60-second timeout and the previous resendToken, and any
 * other action evaluates the payload in the web view.
 */
package app.callbacks;

import android.webkit.WebView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import za.co.belrivia.app.MainActivity;

public final class PhoneVerificationTask implements Runnable {
	public final int action;
	public final NativeBridge owner;
	public final String payload;
	public PhoneVerificationTask(NativeBridge owner, String payload, int action) { this.action = action; this.owner = owner; this.payload = payload; }
	@Override
	public final void run() {
		switch (this.action) {
			case 0: {
				String code = payload;
				NativeBridge bridge = owner;
				String id = bridge.verificationId;
				// Without a stored id, as before fcPhoneCodeSent has fired, the code cannot be
				// paired, so the page is told to request one first.
				if (id == null) {
					bridge.invokeWebCallback("fcPhoneError", "Request a code first.");
					break;
				}
				try {
					I1.n_2 credential = new I1.n_2(id, code, null, null, true);
					FirebaseAuth auth = FirebaseAuth.getInstance();
					Task task = auth.b(credential);
					PhoneAuthCompleteListener listener = new PhoneAuthCompleteListener(bridge, auth, 0);
					task.addOnCompleteListener(bridge.activity, listener);
				} catch (Exception exception) {
					bridge.invokeWebCallback("fcPhoneError", "That code didn't work. Check it or send a new one.");
				}
				break;
			}
			case 1: {
				String phoneNumber = payload;
				NativeBridge bridge = owner;
				try {
					FirebaseAuth auth = FirebaseAuth.getInstance();
					W0.v_2.f(auth);
					// Converting 60 seconds to seconds leaves 60, which passes the 0 to 120 range
					// check below.
					Long timeout = Long.valueOf(java.util.concurrent.TimeUnit.SECONDS.convert(60L, java.util.concurrent.TimeUnit.SECONDS));
					MainActivity activity = bridge.activity;
					PhoneAuthCallbacks callbacks = new PhoneAuthCallbacks(bridge);
					I1.p_2 resendToken = bridge.resendToken;
					java.util.concurrent.Executor executor = auth.w;
					if (timeout.longValue() < 0L || timeout.longValue() > 120L)
						throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
					W0.v_2.e(phoneNumber, "The given phoneNumber is empty. Please set a non-empty phone number with #setPhoneNumber()");
					// A new PhoneAuthCallbacks receives the outcome and replaces verificationId
					// and resendToken on the bridge when a code is sent.
					FirebaseAuth.g(new I1.o_2(auth, timeout, callbacks, executor, phoneNumber, activity, resendToken));
				} catch (Exception exception) {
					bridge.invokeWebCallback("fcPhoneError", "We couldn't send a code right now. Please try again.");
				}
				break;
			}
		default:
			WebView webView = owner.webView;
			if (webView != null)
				webView.evaluateJavascript(payload, null);
			break;
		}
	}
}
