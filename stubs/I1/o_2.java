// Stand-in for Firebase Authentication's PhoneAuthOptions.
package I1;

import android.app.Activity;

import java.util.concurrent.Executor;

import com.google.firebase.auth.FirebaseAuth;

public final class o_2 {
    public final FirebaseAuth auth;
    public final Long timeoutSeconds;
    public final q_2 callbacks;
    public final Executor executor;
    public final String phoneNumber;
    public final Activity activity;
    public final p_2 resendToken;

    /**
     * Takes any values unchecked, unlike the library's builder, which rejects missing callbacks or
     * a timeout above 120 seconds.
     */
    public o_2(FirebaseAuth auth, Long timeoutSeconds, q_2 callbacks, Executor executor, String phoneNumber, Activity activity, p_2 resendToken) {
        this.auth = auth;
        this.timeoutSeconds = timeoutSeconds;
        this.callbacks = callbacks;
        this.executor = executor;
        this.phoneNumber = phoneNumber;
        this.activity = activity;
        this.resendToken = resendToken;
    }
}
