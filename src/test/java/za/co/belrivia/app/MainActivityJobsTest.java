/*
 * Drives MainActivity under Robolectric as the loaded page would, by calling the WebView's client,
 * chrome client, download listener and JavaScript interfaces directly, then checking what the
 * activity started, asked for, showed or evaluated. JUnit builds a new instance for each test
 * method, so each test starts from its own fresh activity made by the field initializers. Activity
 * and permission results are fed back through ShadowActivity's receiveResult and TestSupport's
 * answerPermissions. Timed behaviour, such as the loading dots, ready re-checks and ringer
 * repeats, is moved on with idle, which advances the main looper's clock. Scripts sent to the page
 * are compared as exact strings.
 */
package za.co.belrivia.app;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static za.co.belrivia.app.TestSupport.*;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.*;
import android.content.pm.*;
import android.database.*;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.*;
import android.util.Pair;
import android.view.View;
import android.webkit.*;
import android.webkit.WebChromeClient.FileChooserParams;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import app.callbacks.*;

/** MainActivity's jobs, with the page's part played through the WebView's bridges and clients. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobsTest {
    final MainActivity a = startMain().get();
    final ShadowWebView web = shadowOf(a.webView);
    final Uri loaded = Uri.parse(web.getLastLoadedUrl()), base = Uri.parse(loaded.getScheme() + "://" + loaded.getAuthority());

    /**
     * Advances the main looper's fake clock by ms and runs each task that falls due within that
     * time, in order.
     */
    static void idle(long ms) { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    static void grant(String... names) { shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names); }

    /**
     * Builds the expected compact call form; for example, js("f", "a\"b") gives
     * window.f&&window.f("a\"b"), and no args gives window.f&&window.f(). The voice tests write
     * their scripts out by hand because those use spaces around &&.
     */
    static String js(String name, String... args) {
        StringBuilder s = new StringBuilder("window." + name + "&&window." + name + "(");
        for (int i = 0; i < args.length; i++) s.append(i > 0 ? "," : "").append(JSONObject.quote(args[i]));
        return s + ")";
    }

    /** Opens a file input as the page does; returns the chooser the app started. */
    IntentForResult choose(List<Uri[]> answers, boolean capture, int mode, String... types) {
        // answers::add is the ValueCallback, so each answer the app gives, null included, is
        // appended in order. createIntent returns null, so the intents checked are the ones the
        // activity builds itself.
        web.getWebChromeClient().onShowFileChooser(a.webView, answers::add, new FileChooserParams() {
            @Override public int getMode() { return mode; }
            @Override public String[] getAcceptTypes() { return types; }
            @Override public boolean isCaptureEnabled() { return capture; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        });
        // Gives null if the chooser call started no activity.
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /**
     * ShadowActivity matches the intent to the request code it was started with and calls
     * onActivityResult with that code.
     */
    void reply(IntentForResult started, int result, Intent data) { shadowOf(a).receiveResult(started.intent, result, data); }

    /**
     * Records the activity's answer to a page request: granted holds the array passed to grant,
     * and denied turns true on deny.
     */
    static class Request extends PermissionRequest {
        final Uri origin; String[] granted; boolean denied;
        Request(Uri origin) { this.origin = origin; }
        @Override public Uri getOrigin() { return origin; }
        /**
         * Video capture is listed twice, and the grant checks compare against this whole array,
         * repeat included. A fresh array is returned each call, so assertArrayEquals compares
         * contents.
         */
        @Override public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE, RESOURCE_VIDEO_CAPTURE}; }
        @Override public void grant(String[] resources) { granted = resources; }
        @Override public void deny() { denied = true; }
    }

    /** Asks as the page does; returns the request. */
    Request ask(Uri origin) { Request r = new Request(origin); web.getWebChromeClient().onPermissionRequest(r); return r; }

    /**
     * Answers any query with the same four rows, laid out in the caller's projection, so the first
     * two columns are read as name then phone. The rows cover a valid contact, a blank phone, a
     * null phone and a null name.
     */
    public static class Contacts extends ContentProvider {
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(new Object[]{"Ann", "+27 11"});
            c.addRow(new Object[]{"Bob", " "});
            c.addRow(new Object[]{"Cy", null});
            c.addRow(new Object[]{null, "555"});
            return c;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void readyAnswerTrueShowsThePageOtherAnswersRecheckAndDotsCycle() {
        List<String> dots = new ArrayList<>();
        // The dots advance one step per 420 ms tick and wrap after three: ".", "..", "...", then
        // "." again.
        for (int i = 0; i < 4; i++) { idle(420); dots.add(a.dotText.getText().toString()); }
        assertEquals(asList(".", "..", "...", "."), dots);

        // Finishing the page triggers the ready check; its callback is kept so the answers below
        // can be fed in by hand.
        web.getWebViewClient().onPageFinished(a.webView, web.getLastLoadedUrl());
        ValueCallback<String> check = web.getLastEvaluatedJavascriptCallback();
        check.onReceiveValue("false");
        // After a "false" answer nothing is re-evaluated at 2100 ms, but a new evaluation appears
        // by 2200 ms.
        idle(2100);
        assertSame(check, web.getLastEvaluatedJavascriptCallback());
        idle(100);
        assertNotSame(check, web.getLastEvaluatedJavascriptCallback());
        // The WebView stays invisible through not-ready answers and is only shown on "true".
        assertEquals(View.INVISIBLE, a.webView.getVisibility());
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        assertEquals(View.VISIBLE, a.webView.getVisibility());
        assertEquals(View.GONE, ((View) a.statusText.getParent()).getVisibility());
    }

    @Test
    public void readyRules() {
        web.getWebViewClient().onPageFinished(a.webView, web.getLastLoadedUrl());
        ValueCallback<String> check = web.getLastEvaluatedJavascriptCallback();
        // A second not-ready answer moves the one pending re-check to 2.2 s after it.
        check.onReceiveValue("false");
        idle(1000);
        // A null answer counts as not ready too. Trace: the first "false" at 0 ms would re-check
        // at 2200 ms, and the null at 1000 ms moves it to 3200 ms. The check at 2300 ms therefore
        // still sees the old callback, and the one at 3200 ms sees a new one.
        check.onReceiveValue(null);
        idle(1300);
        assertSame(check, web.getLastEvaluatedJavascriptCallback());
        idle(900);
        ValueCallback<String> recheck = web.getLastEvaluatedJavascriptCallback();
        assertNotSame(check, recheck);
        // Once ready, a late not-ready answer re-arms nothing and the dots stop.
        recheck.onReceiveValue("true");
        CharSequence dots = a.dotText.getText();
        check.onReceiveValue("false");
        // The activity's timeoutRunnable is not left pending on mainHandler after the ready
        // answer.
        assertFalse(a.mainHandler.hasCallbacks(a.timeoutRunnable));
        idle(1000);
        assertEquals(dots, a.dotText.getText());
    }

    @Test
    public void backWalksTheHistoryElseFinishes() {
        // With history, back goes back one page and the activity stays open. With none, back
        // finishes the activity and goBack is not called again.
        web.setCanGoBack(true);
        a.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(a.isFinishing());
        web.setCanGoBack(false);
        a.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(a.isFinishing());
    }

    @Test
    public void downloadEnqueuesTheRequestWithSessionHeadersAndFallbacks() {
        String url = base + "/files/acme.apk";
        CookieManager.getInstance().setCookie(url, "belrivia_session=abc");
        // The title comes from the Content-Disposition filename, acme-2.apk, not from the URL's
        // own name, acme.apk.
        web.getDownloadListener().onDownloadStart(url, "Page/1.0", "attachment; filename=\"acme-2.apk\"", "application/vnd.android.package-archive", 10);
        // Different host with a null agent, disposition and type, and no cookie stored for it.
        web.getDownloadListener().onDownloadStart("https://other.example/a.bin", null, null, null, 5);
        ShadowDownloadManager dm = shadowOf((DownloadManager) a.getSystemService(Activity.DOWNLOAD_SERVICE));
        ShadowDownloadManager.ShadowRequest first = shadowOf(dm.getRequest(0)), second = shadowOf(dm.getRequest(1));
        assertEquals(Uri.parse(url), first.getUri());
        assertEquals("acme-2.apk", first.getTitle().toString());
        assertEquals("application/vnd.android.package-archive", first.getMimeType().toString());
        // Headers go in a fixed order: User-Agent first, then the Cookie read from CookieManager
        // for that URL.
        assertEquals(asList(Pair.create("User-Agent", "Page/1.0"), Pair.create("Cookie", "belrivia_session=abc")), first.getRequestHeaders());
        // Without a type, agent or cookie: the defaults, and no cookie header.
        assertEquals("application/octet-stream", second.getMimeType().toString());
        assertEquals(asList(Pair.create("User-Agent", "AcmeNative")), second.getRequestHeaders());

        // An empty URL is not enqueued, so the count stays at 2, and a toast is shown instead.
        web.getDownloadListener().onDownloadStart("", "Page/1.0", null, null, 0);
        assertEquals(2, dm.getRequestCount());
        assertEquals("Could not start download. Open Acme in Chrome and try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileInputsOpenThePickerOrCameraAndAnswerThePage() {
        List<Uri[]> answers = new ArrayList<>();
        Uri one = Uri.parse("content://docs/1"), two = Uri.parse("content://docs/2");
        // Mode 0 with one accept type gives a single-pick ACTION_OPEN_DOCUMENT limited to openable
        // items of that type, under request code 7341.
        IntentForResult docs = choose(answers, false, 0, "application/pdf");
        assertEquals(7341, docs.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, docs.intent.getAction());
        assertEquals("application/pdf", docs.intent.getType());
        assertTrue(docs.intent.hasCategory(Intent.CATEGORY_OPENABLE));
        reply(docs, RESULT_OK, new Intent().setData(one));
        assertArrayEquals(new Uri[]{one}, answers.get(0));

        String[] types = {"image/*", "application/pdf"};
        docs = choose(answers, false, FileChooserParams.MODE_OPEN_MULTIPLE, types);
        assertEquals("*/*", docs.intent.getType());
        assertArrayEquals(types, docs.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        assertTrue(docs.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        ClipData clip = ClipData.newRawUri("docs", one);
        clip.addItem(new ClipData.Item(two));
        Intent picked = new Intent();
        picked.setClipData(clip);
        // A multi-pick result comes in ClipData rather than in getData, and the answer keeps the
        // clip's order.
        reply(docs, RESULT_OK, picked);
        assertArrayEquals(new Uri[]{one, two}, answers.get(1));

        // Capture with an image type opens the camera, which writes to a FileProvider URI for
        // cameraImageFile under cache/camera.
        IntentForResult camera = choose(answers, true, 0, "image/*");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://za.co.belrivia.app.fileprovider/cache/camera/" + a.cameraImageFile.getName(), photo.toString());
        // The low two flag bits are the read and write URI grants, so the camera app can write the
        // photo to that URI.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION, camera.intent.getFlags() & 3);
        // The camera returns no data, and the answer is the output URI handed out above.
        reply(camera, RESULT_OK, null);
        assertArrayEquals(new Uri[]{photo}, answers.get(2));

        // Capture with no accept types still creates the temp file before the camera starts.
        camera = choose(answers, true, 0);
        File temp = a.cameraImageFile;
        assertTrue(temp.exists());
        // Cancelling answers the page with null and deletes the temp file.
        reply(camera, RESULT_CANCELED, null);
        assertNull(answers.get(3));
        assertFalse(temp.exists());
    }

    @Test
    public void fileChooserRules() {
        List<Uri[]> answers = new ArrayList<>();
        // One real type is used as is; "*/*" and blanks don't count, and none at all means any type.
        assertEquals("image/png", choose(answers, false, 0, "*/*", " ", "image/png ").intent.getType());
        // A null accept array is handled like an empty one.
        assertEquals("*/*", choose(answers, false, 0, (String[]) null).intent.getType());
        // The unanswered chooser was answered with null when the next one opened.
        assertEquals(singletonList(null), answers);
    }

    @Test
    public void pageCameraAndMicrophoneRequestsAskGrantOrDeny() {
        Request r = ask(base);
        // Lacking both runtime permissions, a page request from the base triggers a system ask for
        // camera and microphone under code 7342.
        assertEquals(7342, shadowOf(a).getLastRequestedPermission().requestCode);
        String[] both = {CAMERA, RECORD_AUDIO};
        assertArrayEquals(both, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        // 0 and -1 are PackageManager's granted and denied values. Both granted passes the page's
        // whole resource list to grant.
        answerPermissions(a, 7342, both, new int[]{0, 0});
        assertArrayEquals(r.getResources(), r.granted);

        r = ask(base);
        // If either permission is refused, the whole page request is denied.
        answerPermissions(a, 7342, both, new int[]{0, -1});
        assertTrue(r.denied);

        grant(CAMERA, RECORD_AUDIO);
        // Once both are held, the page is granted with no new system ask, which the unchanged
        // last-request object shows. A foreign origin is denied outright.
        Object asked = shadowOf(a).getLastRequestedPermission();
        r = ask(base);
        assertArrayEquals(r.getResources(), r.granted);
        r = ask(Uri.parse("https://other.example"));
        assertTrue(r.denied);
        assertSame(asked, shadowOf(a).getLastRequestedPermission());
    }

    @Test
    public void pagePermissionRules() {
        grant(CAMERA, RECORD_AUDIO);
        // Only the web base itself or paths under it: a longer host or no origin is refused.
        assertTrue(ask(Uri.parse(base + ".evil.example")).denied);
        assertTrue(ask(null).denied);
        assertNotNull(ask(Uri.parse(base + "/customer-app")).granted);
        // With only the microphone missing, the system ask lists just RECORD_AUDIO.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(RECORD_AUDIO);
        // A second request replaces the pending one, which is denied; the same one asked again is kept.
        Request first = ask(base);
        assertArrayEquals(new String[]{RECORD_AUDIO}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        // Handing the same pending object in again does not deny it.
        web.getWebChromeClient().onPermissionRequest(first);
        assertFalse(first.denied);
        Request second = ask(base);
        assertTrue(first.denied);
        answerPermissions(a, 7342, new String[]{RECORD_AUDIO}, new int[]{0});
        assertNotNull(second.granted);
        // The replaced request never gets a grant, even after the system answer arrives.
        assertNull(first.granted);
    }

    @Test
    public void contactsAskThenDeniedOrListed() throws Exception {
        // The bridge is the object registered on the WebView under the name NativeBridge.
        NativeBridge bridge = (NativeBridge) web.getJavascriptInterface("NativeBridge");
        assertEquals("ask", bridge.contactsPermission());
        bridge.readContacts();
        // readContacts asks for READ_CONTACTS under code 7403 while that permission is held
        // neither granted nor denied. Refusing it makes the page get fcContactsDenied.
        assertEquals(7403, shadowOf(a).getLastRequestedPermission().requestCode);
        answerPermissions(a, 7403, new String[]{READ_CONTACTS}, new int[]{-1});
        assertEquals(js("fcContactsDenied"), lastScript(a));

        // Registers the stub under the contacts authority so the app's query reaches it.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        grant(READ_CONTACTS);
        assertEquals("granted", bridge.contactsPermission());
        bridge.readContacts();
        // The list is awaited rather than asserted at once.
        waitUntil(() -> lastScript(a).contains("fcContacts("));
        // Bob (blank phone) and Cy (null phone) are dropped, and the nameless row is kept with
        // name "". The JSON array reaches the page as one quoted string argument.
        assertEquals(js("fcContacts", "[{\"name\":\"Ann\",\"phone\":\"+27 11\"},{\"name\":\"\",\"phone\":\"555\"}]"), lastScript(a));
    }

    @Test
    public void lensHandOffSendsThePhotoBackAsBase64() throws Exception {
        ((NativeBridge) web.getJavascriptInterface("NativeBridge")).openLens();
        // openLens starts LensActivity for a result under code 7402 with a title extra.
        IntentForResult lens = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(7402, lens.requestCode);
        assertEquals(LensActivity.class.getName(), lens.intent.getComponent().getClassName());
        assertEquals("Chatmoji Lenses", lens.intent.getStringExtra("title"));

        File photo = new File(a.getCacheDir(), "lens_1.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        reply(lens, RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> lastScript(a) != null && lastScript(a).contains("fcLensResult"));
        // The page gets the returned file's bytes in Base64 together with the type image/jpeg.
        assertEquals(js("fcLensResult", "/9gBAgM=", "image/jpeg"), lastScript(a));

        // A result pointing at a file that does not exist leads to a toast instead of a script.
        reply(lens, RESULT_OK, new Intent().setData(Uri.fromFile(new File(a.getCacheDir(), "gone.jpg"))));
        waitUntil(() -> "The photo couldn't be added".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ringerRingsRepeatsWithoutStackingAndStops() {
        RingerBridge ringer = (RingerBridge) web.getJavascriptInterface("RingerBridge");
        ringer.start("call");
        // With no ringtone set up, the ring uses the tone generator and a vibration: one tone and
        // 800 ms of vibration at once.
        assertNull(ringer.ringtone);
        ShadowVibrator vibrator = shadowOf(ringer.vibrator);
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        assertEquals(800, vibrator.getMilliseconds());
        // A second start while ringing adds no tone of its own. After that the tones keep coming,
        // one per 2000 ms.
        ringer.start("again");
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        idle(2000);
        assertEquals(2, ShadowToneGenerator.getPlayedTones().size());
        idle(2000);
        assertEquals(3, ShadowToneGenerator.getPlayedTones().size());

        // Stopping cancels the vibration and drops the tone generator, and no tone follows in the
        // next 6000 ms.
        ringer.stop();
        assertTrue(vibrator.isCancelled());
        assertNull(ringer.toneGenerator);
        idle(6000);
        assertEquals(3, ShadowToneGenerator.getPlayedTones().size());
    }

    /** A recognition service for the platform to find, then the page's ready answer creates the recognizer. */
    void withRecognizer() {
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "speech.example";
        info.serviceInfo.name = "speech.example.Service";
        // Registers a service for the recognition intent so a lookup of that intent finds one.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), info);
        web.getWebViewClient().onPageFinished(a.webView, web.getLastLoadedUrl());
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("true");
    }

    /**
     * Packs the texts the way recognizer results are delivered, under RESULTS_RECOGNITION.
     */
    static Bundle heard(String... texts) {
        Bundle b = new Bundle();
        b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(asList(texts)));
        return b;
    }

    @Test
    public void voiceInputSendsResultsAndEnds() {
        withRecognizer();
        grant(RECORD_AUDIO);
        ControlBridge control = (ControlBridge) web.getJavascriptInterface("ControlBridge");
        control.start();
        // Runs the work start posted to the main looper, so speechRecognizer exists before its
        // shadow is taken.
        shadowOf(getMainLooper()).idle();
        ShadowSpeechRecognizer recognizer = Shadow.extract(a.speechRecognizer);
        // Partial results go to the page with false and final results with true; quotes inside the
        // text are escaped.
        recognizer.triggerOnPartialResults(heard("hel"));
        assertEquals("window.svNativeVoiceResult && window.svNativeVoiceResult(\"hel\",false)", lastScript(a));
        recognizer.triggerOnResults(heard("hello \"you\""));
        assertEquals("window.svNativeVoiceResult && window.svNativeVoiceResult(\"hello \\\"you\\\"\",true)", lastScript(a));
        control.stop();
        recognizer.triggerOnResults(heard("bye"));
        // Once stopped, the last script is the ended call with true, not a result for "bye", and
        // listening is off.
        assertEquals("window.svNativeVoiceEnded && window.svNativeVoiceEnded(true)", lastScript(a));
        assertFalse(a.voiceListening);
    }

    @Test
    public void voiceInputRefusedMicrophoneEndsFalse() {
        ((ControlBridge) web.getJavascriptInterface("ControlBridge")).start();
        // Without the microphone permission, start asks for it under code 7404. Refusing it ends
        // voice input with false.
        assertEquals(7404, shadowOf(a).getLastRequestedPermission().requestCode);
        answerPermissions(a, 7404, new String[]{RECORD_AUDIO}, new int[]{-1});
        assertEquals("window.svNativeVoiceEnded && window.svNativeVoiceEnded(false)", lastScript(a));
        assertFalse(a.voiceListening);
    }
}
