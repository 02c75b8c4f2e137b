package za.co.belrivia.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.Gravity;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import app.callbacks.BackInvokedCallback;
import app.callbacks.CallServiceBridge;
import app.callbacks.CompatHelper;
import app.callbacks.ControlBridge;
import app.callbacks.DownloadStartListener;
import app.callbacks.FileChooserClient;
import app.callbacks.JsEvaluateRunnable;
import app.callbacks.NativeBridge;
import app.callbacks.PlayBillingBridge;
import app.callbacks.ReadyCheckRunnable;
import app.callbacks.RingerBridge;
import app.callbacks.StatusTickRunnable;
import app.callbacks.VoiceRecognitionListener;
import app.callbacks.VoiceRunnable;
import app.callbacks.WebBridgeClient;
import app.relay.CallService;
import app.task.TaskRunnable;

/**
 * The WebView shell around the hosted web app. A status screen shows until the page reports it is
 * ready; the page reaches the app through the JavaScript bridges registered here.
 */
public class MainActivity extends Activity {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public WebView webView;
    public TextView statusText, dotText;
    // Dots shown by the status animation, and reloads tried while the page is not ready.
    public int dotCount = 0, reloadCount = 0;
    // Set once the page has reported it is ready.
    public boolean pageReady = false;
    public ReadyCheckRunnable timeoutRunnable;
    public StatusTickRunnable stallCheckRunnable;
    public NativeBridge nativeBridge;

    // Voice input
    public SpeechRecognizer speechRecognizer;
    public boolean voiceListening, voiceStopping;

    // File chooser and web permission requests
    public ValueCallback<Uri[]> filePathCallback;
    public Uri cameraImageUri;
    public File cameraImageFile;
    public PermissionRequest pendingPermissionRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF071426);

        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        WebBridgeClient client = new WebBridgeClient(this);
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new FileChooserClient(this));
        webView.setDownloadListener(new DownloadStartListener(this));
        nativeBridge = new NativeBridge(this, webView);
        webView.addJavascriptInterface(nativeBridge, "NativeBridge");
        webView.addJavascriptInterface(new PlayBillingBridge(this), "PlayBillingBridge");
        webView.addJavascriptInterface(new RingerBridge(this), "RingerBridge");
        webView.addJavascriptInterface(new ControlBridge(this), "ControlBridge");
        webView.addJavascriptInterface(new CallServiceBridge(this), "CallServiceBridge");
        // Hidden, not gone, so the page lays out while it loads; PageReadyCallback shows it.
        webView.setVisibility(View.INVISIBLE);
        root.addView(webView, new FrameLayout.LayoutParams(-1, -1));

        // Status screen
        LinearLayout status = new LinearLayout(this);
        status.setOrientation(LinearLayout.VERTICAL);
        status.setGravity(Gravity.CENTER);
        statusText = new TextView(this);
        statusText.setText("Loading");
        statusText.setTextColor(Color.WHITE);
        statusText.setTextSize(20);
        statusText.setTypeface(Typeface.DEFAULT_BOLD);
        statusText.setGravity(Gravity.CENTER);
        status.addView(statusText);
        dotText = new TextView(this);
        dotText.setTextColor(0xFF1ED6C8);
        dotText.setTextSize(28);
        dotText.setGravity(Gravity.CENTER);
        status.addView(dotText);
        root.addView(status, new FrameLayout.LayoutParams(-1, -1));
        setContentView(root);

        if (Build.VERSION.SDK_INT >= 33) CompatHelper.registerBackCallback(getOnBackInvokedDispatcher(), new BackInvokedCallback(this, 0));
        timeoutRunnable = new ReadyCheckRunnable(client);
        stallCheckRunnable = new StatusTickRunnable(this, 1);
        mainHandler.post(new StatusTickRunnable(this, 0));
        // A page that is still not ready after 15 seconds is reloaded.
        mainHandler.postDelayed(stallCheckRunnable, 15000);
        mainHandler.postDelayed(new StatusTickRunnable(this, 2), 20000);
        webView.loadUrl(System.getProperty("acme.web.base", "https://acme.example").replaceAll("/+$", "") + "/customer-app");
    }

    @Override
    public void onBackPressed() {
        new BackInvokedCallback(this, 0).onBackInvoked();
    }

    // Runs script in the page on the UI thread; the result is ignored.
    public final void evaluateScript(String script) {
        if (webView != null) runOnUiThread(new JsEvaluateRunnable(this, script, 0));
    }

    public final void startVoiceRecognition() {
        // The request code 7404 must match the check in onRequestPermissionsResult.
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 7404);
            return;
        }
        if (speechRecognizer == null) {
            evaluateScript("window.svNativeVoiceEnded && window.svNativeVoiceEnded(false)");
            return;
        }
        speechRecognizer.setRecognitionListener(new VoiceRecognitionListener(this));
        voiceListening = true;
        voiceStopping = false;
        mainHandler.post(new VoiceRunnable(this, 0));
    }

    /**
     * A graceful stop lets the recognizer deliver what it heard, and the listener then reports the
     * end. Otherwise listening is cancelled and the end is reported at once.
     */
    public final void stopVoiceRecognition(boolean graceful) {
        if (!voiceListening) return;
        if (graceful && speechRecognizer != null) {
            voiceStopping = true;
            speechRecognizer.stopListening();
            return;
        }
        voiceListening = false;
        voiceStopping = false;
        if (speechRecognizer != null) speechRecognizer.cancel();
        evaluateScript("window.svNativeVoiceEnded && window.svNativeVoiceEnded(false)");
    }

    // Starts the next listening session while listening continues.
    public final void restartVoiceIfNeeded() {
        if (voiceListening && !voiceStopping && !isFinishing()) mainHandler.post(new VoiceRunnable(this, 0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7341) {
            // The chooser answers with the picked documents, or with the camera photo's Uri.
            Uri[] result = null;
            if (resultCode == RESULT_OK) {
                if (data != null && data.getClipData() != null) {
                    result = new Uri[data.getClipData().getItemCount()];
                    for (int i = 0; i < result.length; i++) result[i] = data.getClipData().getItemAt(i).getUri();
                } else if (data != null && data.getData() != null) result = new Uri[]{data.getData()};
                else if (cameraImageUri != null) result = new Uri[]{cameraImageUri};
            } else if (cameraImageFile != null) cameraImageFile.delete();
            if (filePathCallback != null) filePathCallback.onReceiveValue(result);
            filePathCallback = null;
            cameraImageUri = null;
            cameraImageFile = null;
        } else if (requestCode == 7402 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The lens photo is read and encoded off the UI thread.
            new Thread(new TaskRunnable(14, nativeBridge, data.getData()), "fc-lens").start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        if (requestCode == 7342 && pendingPermissionRequest != null) {
            if (granted) pendingPermissionRequest.grant(pendingPermissionRequest.getResources());
            else pendingPermissionRequest.deny();
            pendingPermissionRequest = null;
        } else if (requestCode == 7403) {
            if (granted) nativeBridge.readContacts();
            else nativeBridge.invokeWebCallback("fcContactsDenied");
        } else if (requestCode == 7404) {
            if (granted) startVoiceRecognition();
            else evaluateScript("window.svNativeVoiceEnded && window.svNativeVoiceEnded(false)");
        }
    }

    @Override
    public void onDestroy() {
        stopVoiceRecognition(false);
        mainHandler.removeCallbacksAndMessages(null);
        if (speechRecognizer != null) speechRecognizer.destroy();
        // A call kept going by the call service ends with the app.
        stopService(new Intent(this, CallService.class));
        super.onDestroy();
    }
}
