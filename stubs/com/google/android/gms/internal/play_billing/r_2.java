// Stand-in for Play Billing's helper: logging and reading a result from an intent.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.util.Log;

public final class r_2 {
    private r_2() {}

    public static void h(String tag, String message) { Log.w(tag, message); }

    /** The billing result carried by data; a null intent gives response code 6 (ERROR). */
    public static A0.i_2 e(Intent data, String tag) {
        if (data == null) {
            h(tag, "No result intent");
            return new A0.i_2(6);
        }
        return new A0.i_2(data.getIntExtra("RESPONSE_CODE", 6));
    }
}
