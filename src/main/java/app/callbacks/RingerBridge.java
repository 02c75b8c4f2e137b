/*
 * Exposes start and stop to page JavaScript. Because those calls arrive on a WebView background
 * thread, each one posts a ToneRunnable to the activity's UI thread: mode 1 starts ringing and
 * mode 0 stops it. The ringtone, tone generator, vibrator and ringing flag live here and are
 * shared by that runnable and by the repeating task on the main-looper handler.
 */
package app.callbacks;

import android.media.Ringtone;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.webkit.JavascriptInterface;

import tasks.RepeatRunnable;
import za.co.belrivia.app.MainActivity;

public final class RingerBridge {
    public final RepeatRunnable   repeatTask;
    public final Handler          handler;
    public final MainActivity     activity;
    public       Ringtone         ringtone;
    public       ToneGenerator    toneGenerator;
    public       Vibrator         vibrator;
    public       boolean          ringing;

    public RingerBridge(MainActivity mainActivity) {
        this.activity  = mainActivity;
        this.ringing   = false;
        this.handler   = new Handler(Looper.getMainLooper());
        this.repeatTask = new RepeatRunnable(this, 8);
    }

    @JavascriptInterface
    public void start(String s) {
        ToneRunnable tone = new ToneRunnable(this, 1);
        this.activity.runOnUiThread(tone);
    }

    @JavascriptInterface
    public void stop() {
        ToneRunnable tone = new ToneRunnable(this, 0);
        this.activity.runOnUiThread(tone);
    }
}
