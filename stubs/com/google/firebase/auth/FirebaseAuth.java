// Stand-in for Firebase Authentication's FirebaseAuth (sign-in service; not rebuilt, only what the app calls).
package com.google.firebase.auth;

import java.util.concurrent.Executor;

public class FirebaseAuth {
    public prefs.UserStore p_3;
    public J1.f_2 f;
    public J1.v_2 t;
    public Executor w;

    public static FirebaseAuth getInstance() { throw new UnsupportedOperationException(); }

    public static FirebaseAuth getInstance(E1.h_2 app) { throw new UnsupportedOperationException(); }

    public com.google.android.gms.tasks.Task b(I1.n_2 credential) { throw new UnsupportedOperationException(); }

    public com.google.android.gms.tasks.Task i(J1.f_2 user) { throw new UnsupportedOperationException(); }

    public static void g(I1.o_2 options) { throw new UnsupportedOperationException(); }

    public static void f(FirebaseAuth auth, auth.AuthUser user, com.google.android.gms.internal.firebase_auth_api.d1_2 response, boolean notifyToken, boolean notifyState) { throw new UnsupportedOperationException(); }

    public static void e(FirebaseAuth auth, auth.AuthUser user) { throw new UnsupportedOperationException(); }

    public static void d(FirebaseAuth auth, auth.AuthUser user) { throw new UnsupportedOperationException(); }
}
