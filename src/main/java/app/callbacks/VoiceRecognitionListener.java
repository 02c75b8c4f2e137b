/*
 * Relays SpeechRecognizer events to the page as calls to optional window functions, each guarded
 * so that a missing function is skipped. Transcripts are JSON-quoted. While voiceListening is set,
 * an error or a final result either ends the session, if voiceStopping was set, or asks the
 * activity to restart listening. This chains the recognizer's single sessions into continuous
 * dictation.
 */
package app.callbacks;

import android.os.Bundle;
import android.speech.RecognitionListener;

import java.util.ArrayList;

import org.json.JSONObject;

import za.co.belrivia.app.MainActivity;

public final class VoiceRecognitionListener implements RecognitionListener {

    public final MainActivity activity;

    public VoiceRecognitionListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Events the page has no use for are ignored.
     */
    @Override
    public final void onBeginningOfSpeech() {
    }

    @Override
    public final void onBufferReceived(byte[] buffer) {
    }

    @Override
    public final void onEndOfSpeech() {
    }

    @Override
    public final void onEvent(int eventType, Bundle bundle) {
    }

    @Override
    public final void onRmsChanged(float rmsdB) {
    }

    @Override
    public final void onError(int error) {
        MainActivity activity = this.activity;
        // The page is asked to flush its interim text before the session ends or restarts.
        if (activity.voiceListening) {
            activity.evaluateScript("window.svNativeVoiceFlushInterim && window.svNativeVoiceFlushInterim()");
            if (activity.voiceStopping) {
                activity.voiceListening = false;
                activity.voiceStopping = false;
                activity.evaluateScript("window.svNativeVoiceEnded && window.svNativeVoiceEnded(true)");
                return;
            }
            activity.restartVoiceIfNeeded();
        }
    }

    @Override
    public final void onPartialResults(Bundle bundle) {
        MainActivity activity = this.activity;
        if (activity.voiceListening && bundle != null) {
            // Only the first hypothesis is sent, marked as not final.
            ArrayList<String> stringArrayList = bundle.getStringArrayList("results_recognition");
            if (stringArrayList != null && !stringArrayList.isEmpty()) {
                // JSONObject.quote escapes quotes and backslashes, so the transcript forms a valid
                // JavaScript string literal.
                activity.evaluateScript("window.svNativeVoiceResult && window.svNativeVoiceResult(" + JSONObject.quote(stringArrayList.get(0)) + ",false)");
            }
        }
    }

    @Override
    public final void onReadyForSpeech(Bundle bundle) {
        this.activity.evaluateScript("window.svNativeVoiceReady && window.svNativeVoiceReady()");
    }

    @Override
    public final void onResults(Bundle bundle) {
        MainActivity activity = this.activity;
        if (activity.voiceListening) {
            ArrayList<String> stringArrayList = bundle == null ? null : bundle.getStringArrayList("results_recognition");
            // With no final text, the page is asked to flush its interim text instead.
            if (stringArrayList == null || stringArrayList.isEmpty()) {
                activity.evaluateScript("window.svNativeVoiceFlushInterim && window.svNativeVoiceFlushInterim()");
            } else {
                activity.evaluateScript("window.svNativeVoiceResult && window.svNativeVoiceResult(" + JSONObject.quote(stringArrayList.get(0)) + ",true)");
            }
            // voiceStopping marks a requested stop: both flags clear and the page is told the
            // session ended. Otherwise listening restarts.
            if (activity.voiceStopping) {
                activity.voiceListening = false;
                activity.voiceStopping = false;
                activity.evaluateScript("window.svNativeVoiceEnded && window.svNativeVoiceEnded(true)");
                return;
            }
            this.activity.restartVoiceIfNeeded();
        }
    }
}
