// Stand-in for AndroidX concurrent's CallbackToFutureAdapter: a future from a resolver.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;

import B.d_2;

public final class V_2 {
    private V_2() {}

    /** Runs resolver now; the future holds its value, or what it threw. */
    public static ListenableFuture<Object> a(Callable<?> resolver) {
        d_2 future = new d_2();
        try {
            future.set(resolver.call());
        } catch (Throwable t) {
            future.setException(t);
        }
        return future;
    }
}
