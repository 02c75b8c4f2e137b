/*
 * Handles the result of the readiness script that WebBridgeClient runs after each page finishes
 * loading. When the page is ready, it sets the activity's pageReady flag and creates a speech
 * recognizer if none exists and one is available. It then prepares LensCatalog, cancels the
 * pending timeout and stall checks, and replaces the status view with the WebView. Otherwise, as
 * long as the page has not been marked ready, it reschedules the timeout check 2.2 seconds out.
 */
package app.callbacks;

import android.os.Handler;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import za.co.belrivia.app.MainActivity;

public final class PageReadyCallback implements ValueCallback {
   public final WebBridgeClient webViewClient;

   public PageReadyCallback(WebBridgeClient webViewClient) {
      this.webViewClient = webViewClient;
   }

   @Override
   public final void onReceiveValue(Object value) {
      // evaluateJavascript passes the JSON-encoded result, so a script value of true arrives as
      // "true"; null or any other value counts as not ready.
      String jsResult = (String) value;
      WebBridgeClient client = this.webViewClient;

      boolean pageIsReady = "true".equals(jsResult);
      MainActivity activity = client.activity;
      ReadyCheckRunnable timeoutRunnable = activity.timeoutRunnable;
      Handler mainHandler = activity.mainHandler;
      if (pageIsReady) {
         activity.pageReady = true;
         if (activity.speechRecognizer == null && SpeechRecognizer.isRecognitionAvailable(activity)) {
            try {
               activity.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(activity);
            } catch (Exception e) {
               activity.speechRecognizer = null;
            }
         }
         LensCatalog.prepare(activity);
         mainHandler.removeCallbacks(timeoutRunnable);
         mainHandler.removeCallbacks(activity.stallCheckRunnable);
         activity.statusText.setText("Ready");
         View statusContainer = (ViewGroup) activity.statusText.getParent();
         if (statusContainer != null) {
            statusContainer.setVisibility(View.GONE);
         }

         activity.webView.setVisibility(View.VISIBLE);
      } else {
         if (!activity.pageReady) {
            mainHandler.removeCallbacks(timeoutRunnable);
            mainHandler.postDelayed(timeoutRunnable, 2200L);
         }
      }
   }
}
