// Stand-in for a Play services remote-service proxy.
package service;

import android.os.IBinder;

import binder.BaseProxy;

public class ServiceProxy extends BaseProxy {
    public ServiceProxy(IBinder remote, String descriptor) { super(remote, descriptor); }
}
