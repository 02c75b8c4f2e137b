/*
 * Completes the two-step sign-in chain started by PhoneVerificationTask or PhoneAuthCallbacks.
 * Action 0 checks the first task's result and starts a second task with an action-1 listener. The
 * second step reports fcPhoneVerified or fcPhoneError, then removes the signed-in user entries
 * held by auth.
 */
package app.callbacks;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

public final class PhoneAuthCompleteListener implements OnCompleteListener {
	public final int action;
	public final NativeBridge owner;
	public final FirebaseAuth auth;
	public PhoneAuthCompleteListener(NativeBridge owner, FirebaseAuth auth, int action) { this.action = action; this.owner = owner; this.auth = auth; }
	@Override
	public final void onComplete(Task task) {
		switch (this.action) {
			case 0: {
				NativeBridge bridge = owner;
				// A failed task, a null result and a null field a all give the same code error, so
				// the page cannot tell these cases apart.
				if (!task.isSuccessful() || task.getResult() == null || ((J1.B_2) task.getResult()).a == null) {
					bridge.invokeWebCallback("fcPhoneError", "That code didn't work. Check it or send a new one."); break;
				}
				J1.f_2 credential = ((J1.B_2) task.getResult()).a;
				FirebaseAuth instance = FirebaseAuth.getInstance(E1.h_2.e(credential.c));
				Task signIn = instance.i(credential);
				PhoneAuthCompleteListener listener = new PhoneAuthCompleteListener(bridge, auth, 1);
				signIn.addOnCompleteListener(bridge.activity, listener); break;
			}
		default: {
				NativeBridge bridge = owner;
				if (!task.isSuccessful() || task.getResult() == null || ((I1.j_2) task.getResult()).a == null) {
					bridge.invokeWebCallback("fcPhoneError", "Verification failed. Please try again.");
				} else {
					bridge.invokeWebCallback("fcPhoneVerified", ((I1.j_2) task.getResult()).a);
				}
				// This cleanup runs after success and failure alike, once the result has been sent
				// to the page.
				FirebaseAuth firebaseAuth = auth;
				prefs.UserStore store = firebaseAuth.p_3;
				W0.v_2.f(store);
				J1.f_2 currentUser = firebaseAuth.f;
				SharedPreferences prefs = (SharedPreferences) store.preferences;
				if (currentUser != null) {
					// The cached token entry is keyed by the current user's uid, so it is removed
					// before firebaseAuth.f is cleared.
					String key = "com.google.firebase.auth.GET_TOKEN_RESPONSE." + currentUser.userInfo.uid;
					prefs.edit().remove(key).apply();
					firebaseAuth.f = null;
				}
				prefs.edit().remove("com.google.firebase.auth.FIREBASE_USER").apply();
				FirebaseAuth.e(firebaseAuth, null);
				FirebaseAuth.d(firebaseAuth, null);
				J1.v_2 timer = firebaseAuth.t;
				if (timer != null) {
					auth.TokenRefresher handler = (auth.TokenRefresher) timer.scheduler;
					handler.handler.removeCallbacks(handler.refreshRunnable);
				}
				break;
			}
		}
	}
}
