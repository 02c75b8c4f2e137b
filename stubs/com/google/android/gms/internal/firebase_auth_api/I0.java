// Stand-in for ML Kit's SelfieSegmenterOptions.Builder: b is the detector mode.
package com.google.android.gms.internal.firebase_auth_api;

public final class I0 {
    public int b;
}
