// Stand-in for Firebase Authentication's token listener: a new token for a user, or a failed refresh.
package auth;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.d1_2;

public interface TokenListener {
    void onTokenChanged(d1_2 response, AuthUser user);

    void onError(Status status);
}
