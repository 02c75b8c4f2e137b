// Stand-in for Play services' RemoteCall: runs a call on a client and completes a task source.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

public interface j_2 {
    void C(Object client, Object taskCompletionSource) throws RemoteException;
}
