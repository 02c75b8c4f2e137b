/*
 * Delayed steps for the activity's voice input. Mode 0 starts a recognizer session for free-form
 * US English, with partial results, one result and long silence timeouts. Any other mode restarts
 * listening through the activity unless a stop is pending. Both modes first check that the
 * activity is still listening and not finishing or destroyed; a start that throws is retried
 * through the restart mode after 500 ms.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Build;

import za.co.belrivia.app.MainActivity;

public final class VoiceRunnable implements Runnable {

    public final int mode;

    public final MainActivity activity;

    public VoiceRunnable(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                if (activity.voiceListening && !activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        // With no recognizer, nothing starts and nothing is retried.
                        if (activity.speechRecognizer != null) {
                            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                            intent.putExtra("android.speech.extra.LANGUAGE", "en-US");
                            intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
                            intent.putExtra("android.speech.extra.MAX_RESULTS", 1);
                            intent.putExtra("android.speech.extra.PREFER_OFFLINE", false);
                            // The formatting extra exists only from API 33.
                            if (Build.VERSION.SDK_INT >= 33) {
                                intent.putExtra("android.speech.extra.ENABLE_FORMATTING", "quality");
                            }
                            // Silence limits of 60 and 30 seconds ask the recognizer to keep
                            // listening through pauses.
                            intent.putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 60000L);
                            intent.putExtra("android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS", 30000L);
                            activity.speechRecognizer.startListening(intent);
                            return;
                        }
                        return;
                    } catch (Exception unused) {
                        // A start that throws is retried half a second later through mode 1.
                        activity.mainHandler.postDelayed(new VoiceRunnable(activity, 1), 500);
                        return;
                    }
                } else {
                    return;
                }
            default:
                // Unlike mode 0, this mode also checks voiceStopping, so a pending stop cancels
                // the restart and the session can end.
                if (activity.voiceListening && !activity.voiceStopping && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.restartVoiceIfNeeded();
                    return;
                }
                return;
        }
    }
}
