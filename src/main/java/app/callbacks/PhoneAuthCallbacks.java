/*
 * Receives phone-verification events and forwards them to the page through the owning
 * NativeBridge. When a code is sent, b stores the verification id and token that later
 * confirmations and resends read. c feeds the given credential into the same action-0 listener
 * chain that confirmPhoneCode uses, and d maps failures to a user message.
 */
package app.callbacks;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

public final class PhoneAuthCallbacks extends I1.q_2 {
	public final NativeBridge owner;
	public PhoneAuthCallbacks(NativeBridge owner) { this.owner = owner; }
	@Override
	public final void b(String verificationId, I1.p_2 token) {
		NativeBridge bridge = owner;
		bridge.verificationId = verificationId;
		bridge.resendToken = token;
		bridge.invokeWebCallback("fcPhoneCodeSent");
	}

	@Override
	public final void c(I1.n_2 credential) {
		NativeBridge bridge = owner;
		FirebaseAuth auth = FirebaseAuth.getInstance();
		Task task = auth.b(credential);
		PhoneAuthCompleteListener listener = new PhoneAuthCompleteListener(bridge, auth, 0);
		task.addOnCompleteListener(bridge.activity, listener);
	}

	@Override
	public final void d(E1.j_2 exception) {
		String message;
		if (exception instanceof E1.m_2)
			message = "Too many attempts. Please try again a bit later.";
		else if (exception instanceof I1.g)
			message = "That phone number doesn't look right. Include your full number.";
		else {
			// String.valueOf turns a null message into the text "null", so the quota check needs
			// no separate null test.
			String text = String.valueOf(exception.getMessage());
			if (text.contains("quota") || text.contains("QUOTA"))
				message = "We've sent the maximum codes for today. Please try again tomorrow.";
			else
				message = "We couldn't send a code right now. Please try again.";
		}
		owner.invokeWebCallback("fcPhoneError", message);
	}
}
