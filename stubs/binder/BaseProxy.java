// Stand-in for Play services' base Binder proxy: the remote binder and its interface descriptor.
package binder;

import android.os.IBinder;

public class BaseProxy {
    public final IBinder remote;
    public final String descriptor;

    public BaseProxy(IBinder remote, String descriptor) { this.remote = remote; this.descriptor = descriptor; }
}
