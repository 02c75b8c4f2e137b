package tasks;

import android.media.ToneGenerator;

import app.callbacks.RingerBridge;

/**
 * Mode 8 keeps the ringer going: while the bridge is ringing it plays the ringtone, or a tone when
 * there is none, vibrates, and reposts itself every 2 seconds.
 */
public final class RepeatRunnable implements Runnable {

    public final int mode;

    public final Object target;

    public RepeatRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                RingerBridge bridge = (RingerBridge) this.target;
                if (!bridge.ringing) return;
                try {
                    if (bridge.ringtone != null) {
                        if (!bridge.ringtone.isPlaying()) bridge.ringtone.play();
                    } else if (bridge.toneGenerator != null) {
                        bridge.toneGenerator.startTone(ToneGenerator.TONE_SUP_RINGTONE, 1000);
                    }
                } catch (Exception e) {
                }
                try {
                    if (bridge.vibrator != null) bridge.vibrator.vibrate(800);
                } catch (Exception e) {
                }
                bridge.handler.postDelayed(this, 2000);
                return;
            }
        }
    }
}
