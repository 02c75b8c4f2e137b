// Stand-in for Firebase Authentication's token response.
package com.google.android.gms.internal.firebase_auth_api;

public class d1_2 {
}
