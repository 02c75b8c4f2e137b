package app.relay;

import app.callbacks.CallServiceBridge;

/**
 * Mode 10 prepares the app for a call that the page starts through CallServiceBridge.
 */
public final class CallServiceTask implements Runnable {

    public final int mode;

    public final CallServiceBridge bridge;

    public CallServiceTask(CallServiceBridge bridge, int mode) {
        this.mode = mode;
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default:
                return;
        }
    }
}
