package media;

import android.media.Ringtone;

/**
 * Ringtone settings that need API 28, which ToneRunnable checks before calling.
 */
public abstract class RingtoneSettings {
    // The ringtone repeats until it is stopped.
    public static void configure(Ringtone ringtone) {
        ringtone.setLooping(true);
    }

    // Full ringtone volume.
    public static void apply(Ringtone ringtone) {
        ringtone.setVolume(1.0f);
    }
}
