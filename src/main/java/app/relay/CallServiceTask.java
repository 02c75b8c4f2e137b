package app.relay;

import android.content.Intent;
import android.os.Build;

import app.callbacks.CallServiceBridge;

/**
 * Mode 10 prepares the app for a call that the page starts through CallServiceBridge: it starts the
 * call service in the foreground, unless it is already running.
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
            default: {
                if (CallService.running) return;
                Intent intent = new Intent(bridge.activity, CallService.class);
                // Foreground services are started as such from API 26.
                if (Build.VERSION.SDK_INT >= 26) bridge.activity.startForegroundService(intent);
                else bridge.activity.startService(intent);
                return;
            }
        }
    }
}
