package app.task;

import app.callbacks.PlayBillingBridge;

/**
 * Mode 7 handles the end of billing setup for PlayBillingBridge: once connected it loads the
 * subscription prices and runs a restore that waited for the connection.
 */
public final class ConnectionCallback {

    public final int mode;

    public final Object target;

    public ConnectionCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public final void onBillingSetupFinished(A0.i_2 result) {
        switch (this.mode) {
            default: {
                PlayBillingBridge bridge = (PlayBillingBridge) this.target;
                // A failed setup leaves the client unready; the next call connects again.
                if (result.a != 0) return;
                bridge.querySubscriptions();
                if (bridge.restorePending) {
                    bridge.restorePending = false;
                    bridge.restorePurchases(bridge.accountId, bridge.accountEmail);
                }
                return;
            }
        }
    }
}
