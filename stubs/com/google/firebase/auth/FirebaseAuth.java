// Stand-in for Firebase Authentication's FirebaseAuth (sign-in service; not rebuilt, only what the app calls): phone codes go to the log, tokens are made for the user.
package com.google.firebase.auth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.internal.firebase_auth_api.d1_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import app.dispatch.TaggedDispatcher;
import auth.AuthUser;
import auth.TokenRefresher;
import auth.UserInfo;
import prefs.UserStore;

/**
 * One instance per app name. A code "sent" to a phone number is printed to the log under the tag
 * AcmeSms, as the SMS would bring it; the right code for its verification id signs a new user in.
 * The user's ID token is an unsigned JWT made for that user, refreshed every 55 minutes.
 */
public class FirebaseAuth {
    private static final Map<String, FirebaseAuth> instances = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public UserStore p_3;
    public J1.f_2 f;
    public J1.v_2 t;
    public Executor w;
    private final E1.h_2 app;
    /** The code sent for each verification id. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();

    private FirebaseAuth(E1.h_2 app) {
        this.app = app;
        p_3 = new UserStore();
        p_3.preferences = app.context.getSharedPreferences("com.google.firebase.auth.api.Store." + app.name, Context.MODE_PRIVATE);
        w = Executors.newSingleThreadExecutor();
        final TokenRefresher refresher = new TokenRefresher();
        refresher.handler = new Handler(Looper.getMainLooper());
        refresher.refreshRunnable = new Runnable() {
            @Override public void run() { if (f != null) i(f); }
        };
        t = new J1.v_2();
        t.scheduler = refresher;
    }

    public static FirebaseAuth getInstance() { return getInstance(E1.h_2.e("[DEFAULT]")); }

    public static synchronized FirebaseAuth getInstance(E1.h_2 app) {
        FirebaseAuth auth = instances.get(app.name);
        // A new application starts with no signed-in state.
        if (auth == null || auth.app.context != app.context) instances.put(app.name, auth = new FirebaseAuth(app));
        return auth;
    }

    /** Sends a code to a full international number; any other number fails. */
    public static void g(final I1.o_2 options) {
        Runnable report;
        if (options.phoneNumber.matches("\\+[1-9][0-9]{6,14}")) {
            final String verificationId = UUID.randomUUID().toString();
            String code = String.format("%06d", random.nextInt(1000000));
            options.auth.codes.put(verificationId, code);
            Log.i("AcmeSms", "Verification code for " + options.phoneNumber + ": " + code);
            report = new Runnable() {
                @Override public void run() { options.callbacks.b(verificationId, new I1.p_2()); }
            };
        } else {
            report = new Runnable() {
                @Override public void run() { options.callbacks.d(new I1.g("The format of the phone number provided is incorrect.")); }
            };
        }
        Activity activity = options.activity;
        if (activity != null) activity.runOnUiThread(report);
        else options.executor.execute(report);
    }

    /** Signs in with the code sent for the credential's verification id; a wrong or unknown code fails. */
    public Task b(I1.n_2 credential) {
        TaskCompletionSource source = new TaskCompletionSource();
        String code = credential.a == null ? null : codes.get(credential.a);
        if (code == null || !code.equals(credential.b)) {
            source.setException(new I1.g("The verification code is invalid."));
            return source.getTask();
        }
        codes.remove(credential.a);
        J1.f_2 user = new J1.f_2();
        user.c = app.name;
        user.userInfo = new UserInfo();
        user.userInfo.uid = UUID.randomUUID().toString().replace("-", "");
        f(this, user, null, false, true);
        source.setResult(new J1.B_2(user));
        return source.getTask();
    }

    /** A new ID token for user; it reaches the store through the token listener. */
    public Task i(J1.f_2 user) {
        TaskCompletionSource source = new TaskCompletionSource();
        try {
            long now = System.currentTimeMillis() / 1000;
            String claims = new JSONObject().put("sub", user.userInfo.uid).put("iat", now).put("exp", now + 3600).toString();
            int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
            String token = Base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                    + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8), flags) + ".";
            new TaggedDispatcher(this).onTokenChanged(new d1_2(token), user);
            TokenRefresher refresher = (TokenRefresher) t.scheduler;
            refresher.handler.removeCallbacks(refresher.refreshRunnable);
            refresher.handler.postDelayed(refresher.refreshRunnable, 55 * 60 * 1000L);
            source.setResult(new I1.j_2(token));
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }

    /** Stores the signed-in user, and its token response when there is one. */
    public static void f(FirebaseAuth auth, AuthUser user, d1_2 response, boolean notifyToken, boolean notifyState) {
        J1.f_2 signedIn = (J1.f_2) user;
        auth.f = signedIn;
        SharedPreferences.Editor editor = ((SharedPreferences) auth.p_3.preferences).edit();
        editor.putString("com.google.firebase.auth.FIREBASE_USER", "{\"uid\":" + JSONObject.quote(signedIn.userInfo.uid) + ",\"app\":" + JSONObject.quote(signedIn.c) + "}");
        if (response != null) editor.putString("com.google.firebase.auth.GET_TOKEN_RESPONSE." + signedIn.userInfo.uid, response.a);
        editor.apply();
        if (notifyState) e(auth, user);
        if (notifyToken) d(auth, user);
    }

    // No listener can be added through this stand-in, so the changes are only logged.
    public static void e(FirebaseAuth auth, AuthUser user) { Log.d("FirebaseAuth", user == null ? "Signed out" : "Signed-in user changed"); }

    public static void d(FirebaseAuth auth, AuthUser user) { Log.d("FirebaseAuth", user == null ? "ID token cleared" : "ID token changed"); }
}
