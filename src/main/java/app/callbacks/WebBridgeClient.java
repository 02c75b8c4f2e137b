/*
 * Runs the WebView's page lifecycle for the activity: it arms the stall check when a load starts,
 * checks readiness when a load finishes, and decides which links stay inside the WebView. Each
 * readiness result goes to PageReadyCallback, which marks the activity ready or reschedules its
 * timeout.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import za.co.belrivia.app.MainActivity;

public final class WebBridgeClient extends WebViewClient {

   public final MainActivity activity;

   public WebBridgeClient(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      // Each load that starts while the page is not ready arms the stall reload 15 seconds out.
      // Removing first keeps at most one pending; StatusTickRunnable caps the reloads at five.
      if (!activity.pageReady) {
         activity.mainHandler.removeCallbacks(activity.stallCheckRunnable);
         activity.mainHandler.postDelayed(activity.stallCheckRunnable, 15000);
      }
   }

   @Override
   public final void onPageFinished(WebView view, String url) {
      // The script returns true for a path under /owner-app when the body has children and a
      // loginScreen or appShell element exists. A path under /customer-app needs a title holding a
      // set keyword and not "render", plus more than 20 characters of body text. Any other path
      // gives false.
      view.evaluateJavascript(
            "(function(){var p=location.pathname||'';var b=document.body;var owner=p.indexOf('/owner-app')===0;var customer=p.indexOf('/customer-app')===0;var t=(document.title||'').toLowerCase();if(owner)return !!(b&&b.children.length>0&&(document.getElementById('loginScreen')||document.getElementById('appShell')));return customer&&!!b&&t.indexOf('servicehub')>=0&&t.indexOf('render')<0&&b.innerText.trim().length>20;})()",
            new PageReadyCallback(this));
   }

   @Override
   public final boolean shouldOverrideUrlLoading(WebView view, String url) {

        Context context = this.activity;

        // A null or blank URL returns true, so the load is cancelled and nothing is opened.
        if (url == null) {
            return true;
        }

        String trimmedUrl = url.trim();
        if (trimmedUrl.isEmpty()) {
            return true;
        }

        Uri uri = Uri.parse(url);

        String scheme = "";
        if (uri.getScheme() != null) {
            scheme = uri.getScheme().toLowerCase();
        }

        boolean isHttp = "http".equals(scheme);
        boolean isHttps = "https".equals(scheme);
        // Only http(s) links whose host matches the host from the acme.web.base property, ignoring
        // case, return false and load in the WebView. Other schemes and other hosts go to an
        // ACTION_VIEW intent, with a toast if no app can take it.
        if (isHttp || isHttps) {
            Uri baseUri = Uri.parse(System.getProperty("acme.web.base", "https://acme.example"));
            if (baseUri.getHost() != null && baseUri.getHost().equalsIgnoreCase(uri.getHost())) {
                return false;
            }
        }
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context,
                    "No app is available to open this contact link. You can copy the provider's number and open WhatsApp manually.",
                    Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(context, "Could not open this contact link.", Toast.LENGTH_LONG).show();
        }

        return true;
   }
}
