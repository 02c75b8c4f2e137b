/*
 * Starts or stops the ringing held in a RingerBridge, running on the UI thread. Mode 0 stops: it
 * clears the ringing flag, removes the pending repeat task, stops the ringtone, stops and releases
 * the tone generator, and cancels the vibrator. It also nulls all three, so a later start builds
 * fresh ones. Any other mode starts, but only when not already ringing: it picks an audio source,
 * fetches the vibrator service, then runs the repeat task once straight away.
 */
package app.callbacks;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;

import media.RingtoneSettings;

public final class ToneRunnable
    implements Runnable {

    public final int mode;
  
    public final RingerBridge bridge;

    public ToneRunnable(RingerBridge bridge, int mode) {
       this.mode = mode;
       this.bridge = bridge;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {   
                bridge.ringing = false;
                bridge.handler.removeCallbacks(bridge.repeatTask);

                // Each release step has its own try, so a failure in one does not stop the others
                // from running.
                try {
                    Ringtone ringtone = bridge.ringtone;
                    if (ringtone != null) {
                        ringtone.stop();
                    }
                } catch (Exception e) {

                }

                try {
                    ToneGenerator gen = bridge.toneGenerator;
                    if (gen != null) {
                        gen.stopTone();
                        gen.release();
                    }
                } catch (Exception e) {

                }
                bridge.toneGenerator = null;
                bridge.ringtone = null;

                try {
                    Vibrator vibrator = bridge.vibrator;
                    if (vibrator != null) {
                        vibrator.cancel();
                    }
                } catch (Exception e) {

                }
                bridge.vibrator = null;
                return;
            }
            default: {
                Context context = bridge.activity;
                // The ringing flag makes a second start do nothing until stop clears it, so
                // sources are not rebuilt while a ring is in progress.
                if (!bridge.ringing) {
                    bridge.ringing = true;
                    try {
                        // On API 28 and up, the default ringtone is played on the ring stream with
                        // RingtoneSettings applied. Below 28, or when no ringtone is returned, a
                        // full-volume tone generator on the ring stream is used instead. If setup
                        // throws, the tone generator is tried once more and left null if that also
                        // fails.
                        if (Build.VERSION.SDK_INT >= 28) {
                            Uri uri = Settings.System.DEFAULT_RINGTONE_URI;
                            bridge.ringtone = RingtoneManager.getRingtone(context, uri);
                            Ringtone ringtone = bridge.ringtone;
                            if (ringtone != null) {
                                ringtone.setStreamType(AudioManager.STREAM_RING);
                                RingtoneSettings.configure(bridge.ringtone);
                                RingtoneSettings.apply(bridge.ringtone);
                            }
                        }
                        if (bridge.ringtone == null) {
                            bridge.toneGenerator = new ToneGenerator(AudioManager.STREAM_RING, ToneGenerator.MAX_VOLUME);
                        }
                    } catch (Exception e) {
                        try {
                            bridge.toneGenerator = new ToneGenerator(AudioManager.STREAM_RING, ToneGenerator.MAX_VOLUME);
                        } catch (Exception e2) {
                            bridge.toneGenerator = null;
                        }
                    }
                    try {
                        bridge.vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
                    } catch (Exception e) {
                        bridge.vibrator = null;
                    }
                    // Removing the task first leaves no earlier copy pending before it is run
                    // directly once.
                    bridge.handler.removeCallbacks(bridge.repeatTask);
                    bridge.repeatTask.run();
                    return;
                }
                return;
            }
        }
        
    }
}
