// Stand-in for Firebase Authentication's token response: the ID token a.
package com.google.android.gms.internal.firebase_auth_api;

public class d1_2 {
    public final String a;

    public d1_2(String idToken) { this.a = idToken; }
}
