// Stand-in for ML Kit's SelfieSegmenterOptions: a is the detector mode.
package w2;

import com.google.android.gms.internal.firebase_auth_api.I0;

public final class a_2 {
    public final int a;

    public a_2(I0 builder) {
        this.a = builder.b;
    }
}
