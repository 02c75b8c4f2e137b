/*
 * Passes each download the WebView starts to the system DownloadManager. The file is saved under
 * the public Downloads folder, and a notification shows while it runs and after it completes. The
 * outcome is reported with a long toast.
 */
package app.callbacks;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import za.co.belrivia.app.MainActivity;

public final class DownloadStartListener implements DownloadListener {

    public final MainActivity activity;

    public DownloadStartListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Context context = this.activity;
        try {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            String guessFileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
            // guessFileName can return blank, so a fixed name is used. The chosen name is both the
            // notification title and the saved file name.
            if (guessFileName == null || guessFileName.trim().isEmpty()) {
                guessFileName = "Acme.apk";
            }
            request.setTitle(guessFileName);
            request.setDescription("Downloading from Acme");
            // A missing MIME type falls back to a generic binary type, so the request always
            // carries one.
            if (mimeType == null) {
                mimeType = "application/octet-stream";
            }
            request.setMimeType(mimeType);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setAllowedOverMetered(true);
            request.setAllowedOverRoaming(true);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, guessFileName);
            // The WebView's user agent is reused so the server sees the same client; a fixed
            // string replaces a null one.
            if (userAgent == null) {
                userAgent = "AcmeNative";
            }
            request.addRequestHeader("User-Agent", userAgent);
            // Cookies from the WebView session are copied onto the request, because
            // DownloadManager does not share that session. A null or empty cookie string adds no
            // header.
            String cookie = CookieManager.getInstance().getCookie(url);
            if (cookie != null && !cookie.isEmpty()) {
                request.addRequestHeader("Cookie", cookie);
            }
            downloadManager.enqueue(request);
            Toast.makeText(context, "Download started. Open the APK and confirm installation; Android will register Acme as an installed app.", Toast.LENGTH_LONG).show();
        } catch (Exception unused) {
            Toast.makeText(context, "Could not start download. Open Acme in Chrome and try again.", Toast.LENGTH_LONG).show();
        }
    }
}
