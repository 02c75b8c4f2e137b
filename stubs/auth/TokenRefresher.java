// Stand-in for Firebase Authentication's token refresher: a handler and the refresh it posts.
package auth;

import android.os.Handler;

public class TokenRefresher {
    public Handler handler;
    public Runnable refreshRunnable;
}
