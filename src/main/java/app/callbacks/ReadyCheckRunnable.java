package app.callbacks;

import za.co.belrivia.app.MainActivity;

/**
 * Runs the page-readiness check again on the current page. PageReadyCallback re-arms it while the
 * page is not ready.
 */
public final class ReadyCheckRunnable implements Runnable {

    public final WebBridgeClient webViewClient;

    public ReadyCheckRunnable(WebBridgeClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    @Override
    public final void run() {
        MainActivity activity = this.webViewClient.activity;
        if (activity.webView != null && !activity.pageReady) {
            this.webViewClient.onPageFinished(activity.webView, activity.webView.getUrl());
        }
    }
}
