/*
 * Starts MainActivity against a LocalBackend named through the acme.web.base property and checks
 * three things: which links stay in the WebView, the timed reloads of a page that never reports
 * ready, and push-token registration keyed on the session cookie. Time moves on by idling
 * Robolectric's main looper, and registration work is awaited by joining the fc-push threads. The
 * cookie jar is cleared after each test, so a session never carries over to the next.
 */
package za.co.belrivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.callbacks.PageReadyCallback;
import app.callbacks.WebBridgeClient;
import backend.LocalBackend;

/** The web base setting, the stall reloads and the push-token registration, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class WebShellServerTest {
    private LocalBackend backend;
    private String base;

    @Before
    public void startBackend() throws Exception {
        backend = new LocalBackend(0);
        // base has no trailing slash; the property adds one, and the first test expects base +
        // "/customer-app" with a single slash.
        base = "http://localhost:" + backend.server.getAddress().getPort();
        System.setProperty("acme.web.base", base + "/");
    }

    @After
    public void stopBackend() {
        backend.server.stop(0);
        System.clearProperty("acme.web.base");
        // CookieManager is a process-wide singleton, so a session cookie left behind would make
        // the next test look signed in.
        CookieManager.getInstance().removeAllCookies(null);
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle(int seconds) {
        // Runs each main-looper task that falls due within the given span of simulated time,
        // including delayed posts such as the reload timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Waits for the push tokens already asked for, and for their registrations to end. */
    private static void awaitPush() throws Exception {
        // A fresh token request serves as a marker: once it completes, the requests made before it
        // are taken as done too.
        Task<String> marker = FirebaseMessaging.getInstance().getToken();
        TestSupport.waitUntil(marker::isComplete);
        shadowOf(Looper.getMainLooper()).idle();
        // Joining every live thread named fc-push waits for registrations already under way, so
        // the backend counters are final before the test reads them.
        for (Thread thread : Thread.getAllStackTraces().keySet()) if (thread.getName().equals("fc-push")) thread.join();
    }

    private static void pageReady(MainActivity activity) {
        // Passes "true" to the callback as a readiness script would answer, telling the client
        // that the page is ready.
        new PageReadyCallback((WebBridgeClient) shadowOf(activity.webView).getWebViewClient()).onReceiveValue("true");
    }

    @Test
    public void linksOnTheWebBaseStayInTheWebViewAndOthersLeave() {
        MainActivity activity = start();
        assertEquals(base + "/customer-app", shadowOf(activity.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, base + "/owner-app/jobs"));
        // true means the WebView does not load the link; the app opens it through an ACTION_VIEW
        // intent instead.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://maps.example/place"));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("https://maps.example/place"), outside.getData());
    }

    @Test
    public void aPageThatNeverGetsReadyIsReloadedEvery15SecondsFiveTimes() {
        MainActivity activity = start();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        // Each pass restarts the page, sees no reload at 14 seconds and looks again at 15; the
        // sixth pass checks that no sixth reload follows.
        for (int reload = 1; reload <= 6; reload++) {
            client.onPageStarted(activity.webView, url, null);
            idle(14);
            assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
            idle(1);
            String next = shadowOf(activity.webView).getLastLoadedUrl();
            if (reload <= 5) {
                assertNotEquals(url, next);
                // Each reload adds a native_refresh query to the customer page, so the URL differs
                // from the one before it.
                assertTrue(next.startsWith(base + "/customer-app?native_refresh="));
            } else assertEquals(url, next);
            url = next;
        }
    }

    @Test
    public void signedInTheTokenIsRegisteredOncePerSessionAndToken() throws Exception {
        CookieManager.getInstance().setCookie(base, "belrivia_session=first");
        MainActivity activity = start();
        pageReady(activity);
        awaitPush();
        assertEquals(1, backend.registrations.get());
        assertEquals(FirebaseMessaging.getInstance().a(), backend.pushTokens.get("first"));
        // The session and token are unchanged after 20 more seconds, so no second registration is
        // sent.
        idle(20);
        awaitPush();
        assertEquals(1, backend.registrations.get());
        CookieManager.getInstance().setCookie(base, "belrivia_session=second");
        // A new session cookie alone leads to another registration, this time stored under
        // "second".
        idle(20);
        awaitPush();
        assertEquals(2, backend.registrations.get());
        assertEquals(FirebaseMessaging.getInstance().a(), backend.pushTokens.get("second"));
    }

    @Test
    public void nothingIsSentSignedOutAndAFailedRegistrationIsSentAgain() throws Exception {
        MainActivity activity = start();
        pageReady(activity);
        awaitPush();
        assertEquals(0, backend.registrations.get());
        // A server that is down, then one that answers 404: nothing is stored either time.
        for (String failing : new String[]{"http://localhost:1", base + "/missing"}) {
            // The base changes after the activity has started, so this relies on the app reading
            // the property at each attempt; nothing answers on port 1.
            System.setProperty("acme.web.base", failing);
            CookieManager.getInstance().setCookie(failing, "belrivia_session=third");
            idle(20);
            awaitPush();
            // An empty session_hash shows the failed session was not recorded as registered, which
            // is why the later attempt sends it again.
            assertEquals("", activity.getSharedPreferences("belrivia_push_registration", 0).getString("session_hash", ""));
        }
        // This time there is no trailing slash; the registration still reaches the backend.
        System.setProperty("acme.web.base", base);
        CookieManager.getInstance().setCookie(base, "belrivia_session=third");
        idle(20);
        awaitPush();
        assertEquals(1, backend.registrations.get());
    }
}
