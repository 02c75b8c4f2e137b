/*
 * Checks phone sign-in as the page runs it: startPhoneVerification sends a code the test reads
 * back from the log, and confirmPhoneCode checks it. Each answer is the last script the activity
 * evaluated, read after the main looper is idled. After a good code the auth instance must be
 * signed out again, with field f null, both stored keys removed and no token refresh pending. The
 * last test sends token and error events straight to a TaggedDispatcher to see which error status
 * signs out.
 */
package za.co.belrivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.d1_2;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.callbacks.NativeBridge;
import app.dispatch.TaggedDispatcher;
import auth.TokenRefresher;

/** Phone verification as the page runs it through NativeBridge, and the token listener on the sign-in state. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerificationTest {
    private final MainActivity activity = TestSupport.startMain().get();
    private final NativeBridge bridge = (NativeBridge) shadowOf(activity.webView).getJavascriptInterface("NativeBridge");

    private String page() {
        // Runs the tasks posted to the main looper first, so the answer they evaluate is the one
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return TestSupport.lastScript(activity);
    }

    private static String error(String message) {
        // Same compact call form as the page scripts, with the message JSON-quoted.
        return "window.fcPhoneError&&window.fcPhoneError(" + JSONObject.quote(message) + ")";
    }

    private static SharedPreferences store(FirebaseAuth auth) {
        return (SharedPreferences) auth.p_3.preferences;
    }

    private static void assertSignedOut(FirebaseAuth auth, String uid) {
        // Four checks make up a sign-out: field f null, the user record removed, the token key for
        // this uid removed, and the refresher's refreshRunnable no longer pending.
        TokenRefresher refresher = (TokenRefresher) auth.t.scheduler;
        assertNull(auth.f);
        assertFalse(store(auth).contains("com.google.firebase.auth.FIREBASE_USER"));
        assertFalse(store(auth).contains("com.google.firebase.auth.GET_TOKEN_RESPONSE." + uid));
        assertFalse(refresher.handler.hasCallbacks(refresher.refreshRunnable));
    }

    @Test
    public void theCodeFromTheSmsVerifiesThePhoneAndTheAppThenSignsOut() throws Exception {
        bridge.startPhoneVerification("+27821234567");
        assertEquals("window.fcPhoneCodeSent&&window.fcPhoneCodeSent()", page());
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("AcmeSms");
        // The sent code is the last six characters of the newest log line under that tag.
        String message = sms.get(sms.size() - 1).msg;
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // While the code is confirmed the signed-in user is recorded, and its uid names the token key.
        bridge.confirmPhoneCode(message.substring(message.length() - 6));
        // Read before page() idles the looper, since f is expected to be null by the end.
        String uid = auth.f.userInfo.uid;
        String script = page();
        assertTrue(script, script.startsWith("window.fcPhoneVerified&&window.fcPhoneVerified(\""));
        // The verified call's argument is not checked, only that the script runs past 60
        // characters.
        assertTrue(script.length() > 60);
        assertSignedOut(auth, uid);
    }

    @Test
    public void badNumbersWrongCodesAndEarlyConfirmsAreRefused() {
        // Confirming before any code was sent is refused.
        bridge.confirmPhoneCode("123456");
        assertEquals(error("Request a code first."), page());
        // A number without the leading plus and country code is refused.
        bridge.startPhoneVerification("0821234567");
        assertEquals(error("That phone number doesn't look right. Include your full number."), page());
        bridge.startPhoneVerification("+27821234567");
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("AcmeSms");
        String code = sms.get(sms.size() - 1).msg.substring(sms.get(sms.size() - 1).msg.length() - 6);
        // Picks a code that cannot match: 000001 if the sent code happens to be 000000, else
        // 000000.
        bridge.confirmPhoneCode(code.equals("000000") ? "000001" : "000000");
        assertEquals(error("That code didn't work. Check it or send a new one."), page());
        assertNull(FirebaseAuth.getInstance().f);
    }

    @Test
    public void theTokenListenerStoresNewTokensAndSignsOutOnlyForItsErrorCodes() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        J1.f_2 user = new J1.f_2();
        user.c = "[DEFAULT]";
        user.userInfo = new auth.UserInfo();
        user.userInfo.uid = "user-1";
        TaggedDispatcher listener = new TaggedDispatcher(auth);
        // A token change stores the given user in f and saves the token under a key ending in that
        // user's uid.
        listener.onTokenChanged(new d1_2("token-1"), user);
        assertEquals(user, auth.f);
        assertEquals("token-1", store(auth).getString("com.google.firebase.auth.GET_TOKEN_RESPONSE.user-1", null));
        // Status 17020 leaves both the user and its stored record in place.
        listener.onError(new Status(17020));
        assertEquals(user, auth.f);
        assertTrue(store(auth).contains("com.google.firebase.auth.FIREBASE_USER"));
        // Status 17011 triggers the full sign-out checked by assertSignedOut.
        listener.onError(new Status(17011));
        assertSignedOut(auth, "user-1");
    }
}
