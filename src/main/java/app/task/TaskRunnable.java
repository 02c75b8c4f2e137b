/*
 * Runs one of many small deferred jobs, chosen by taskId when run() is called, with the job's two
 * inputs held untyped in target and src and cast to whatever that job needs. The jobs cover
 * several areas: completing task results from callables or loaders, registering a push token and
 * verifying a purchase over HTTP, answering WebView camera and microphone permission requests,
 * updating the lens screen with a captured bitmap, and wiring camera preview and recording
 * surfaces to textures. Every job reads only its two fields and the objects they reach, so one
 * instance carries exactly one job. A target or src of the wrong type fails with
 * ClassCastException only when run() executes, not when the instance is built.
 */
package app.task;

import preview.FrameCallback;
import preview.FrameListener;
import preview.PreviewState;
import preview.PreviewSurfaceSource;
import preview.SurfaceCompleter;
import preview.SurfaceSession;

import provider.ListenerRegistry;
import provider.ValueHolder;

import executor.ExecutorProvider;
import executor.TaskExecutor;

import completer.CompleterHolder;
import completer.SurfaceCallback;

import recording.RecordingSession;
import recording.RecordingState;
import recording.RecordingSurfaceCallback;

import glutil.SurfaceUtils;

import timing.TimedAction;
import threading.ThreadConfig;

import future.ResultCallback;
import future.TaskCompleter;

import session.SessionCallbackHandler;
import event.CameraEvent;
import async.TaskFuture;
import inject.ListenableValue;
import holder.AtomicCallbackHolder;

import billing.PurchaseData;
import billing.PurchaseRecord;

import app.callbacks.AppLifecycleHelper;
import app.callbacks.CaptureFailureListener;
import app.callbacks.ContactsLensTask;
import app.callbacks.FileChooserClient;
import app.callbacks.NativeBridge;
import app.callbacks.PlayBillingBridge;

import messaging.IntentHandler;
import messaging.TaskResultSource;

import camera.CameraRequest;
import camera.CameraSession;
import camera.CaptureListener;
import camera.CaptureTracker;
import camera.SessionToken;

import surfacerequest.CameraResultListener;
import surfacerequest.ExecutorRunnable;
import surfacerequest.PendingRequest;
import surfacerequest.PendingSurfaceRequest;

import android.Manifest;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.TotalCaptureResult;
import android.net.Uri;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.widget.Toast;

import androidx.activity.z_2;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.mlkit_vision_face_bundled.V_2;
import com.google.android.gms.internal.play_billing.s0_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

import za.co.belrivia.app.LensActivity;
import za.co.belrivia.app.MainActivity;

public final class TaskRunnable implements Runnable {

    /**
     * Which pair of types is expected depends entirely on taskId, so whoever builds an instance
     * must pick the id and object pair together.
     */
    public final int taskId; public final Object target; public final Object src;
    public TaskRunnable(int taskId, Object target, Object src) { this.taskId = taskId; this.target = target; this.src = src; }

    /**
     * Fills the same three fields as the first constructor but takes src first and a
     * ResultCallback as target, for the jobs whose target is a callback.
     */
    public TaskRunnable(Object src, ResultCallback target, int taskId) { this.taskId = taskId; this.src = src; this.target = target; }

    /**
     * Used by job 28: target must be a Surface and src its SurfaceTexture, and the Surface is
     * released before the texture it draws into.
     */
    private final void releaseSurfaces() { ((Surface) target).release(); ((SurfaceTexture) src).release(); }


    /**
     * Each case returns after its own work, so no job falls through into the next; any id not
     * listed, including 29, runs the default job.
     */
    @Override public final void run() { switch (taskId) {

            // Either outcome of loadResult completes the TaskCompletionSource, and any Exception
            // goes to setException, so listeners waiting on the task are not left pending by a
            // thrown exception.
            case 25: {
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.src;
                TaskResultSource resultSource = (TaskResultSource) this.target;
                try { taskCompletionSource.setResult(resultSource.loadResult()); } catch (Exception e) { taskCompletionSource.setException(e); }
                return;
            }
            // Same pattern as job 25: the return value of a() becomes the task result and any
            // Exception from it becomes the task failure.
            case 24: {
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.src;
                try { taskCompletionSource.setResult(firebaseMessaging.a()); } catch (Exception e) { taskCompletionSource.setException(e); }
                return;
            }
            case 23: {
                ((IntentHandler) this.target).handleIntent((Intent) this.src);
                return;
            }
            case 22: {
                androidx.activity.o_2 activityHost = (androidx.activity.o_2) this.target;
                z_2 pendingCallback = (z_2) this.src;
                // The callback and host are wrapped in one new task object, which is then handed
                // to the host's field a.
                androidx.activity.h_2 dispatchTask = new androidx.activity.h_2(pendingCallback, activityHost);
                activityHost.a.a(dispatchTask);
                return;
            }
            // Registers the push token with the web backend, using the session cookie held by the
            // WebView cookie store so the server can tie the token to the signed-in account.
            case 21: {
                Context context = (Context) this.target;
                String token = (String) this.src;
                HttpURLConnection connection = null;
                try {
                    String base = System.getProperty("acme.web.base", "https://acme.example").replaceAll("/+$", "");
                    String cookie = CookieManager.getInstance().getCookie(base);
                    // Without a session cookie there is no signed-in account to attach the token
                    // to, so nothing is sent and nothing is stored.
                    if (cookie == null || !cookie.contains("belrivia_session=")) return;
                    String sessionHash = AppLifecycleHelper.hash(cookie);
                    SharedPreferences prefs = context.getSharedPreferences("belrivia_push_registration", Context.MODE_PRIVATE);
                    // Only hashes of the cookie and the token are kept in preferences, and they
                    // are compared with the saved pair just below.
                    String tokenHash = AppLifecycleHelper.hash(token);
                    // Skip the request when neither the session nor the token changed since the last registration.
                    if (sessionHash.equals(prefs.getString("session_hash", "")) && tokenHash.equals(prefs.getString("token_hash", ""))) return;
                    connection = (HttpURLConnection) new URL(base + "/api/push/register").openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    connection.setRequestProperty("Cookie", cookie);
                    // The body is {"token": token, "platform": "android"} in UTF-8, and
                    // fixed-length streaming sends its exact byte count as Content-Length instead
                    // of a chunked body.
                    byte[] body = new JSONObject().put("token", token).put("platform", "android").toString().getBytes("UTF-8");
                    connection.setFixedLengthStreamingMode(body.length);
                    try (OutputStream out = connection.getOutputStream()) { out.write(body); }
                    int code = connection.getResponseCode();
                    // A non-2xx answer returns before the hashes are saved, so the next run with
                    // the same session and token sends the request again.
                    if (code < 200 || code >= 300) { Log.w("AcmePush", "Push token registration returned HTTP " + code); return; }
                    // apply() writes the preferences asynchronously, so this background job does
                    // not wait on disk.
                    prefs.edit().putString("session_hash", sessionHash).putString("token_hash", tokenHash).apply();
                    Log.i("AcmePush", "Push token registered for the signed-in Acme account");
                } catch (Exception e) { Log.w("AcmePush", "Push token registration failed: " + e.getClass().getSimpleName()); } finally { if (connection != null) connection.disconnect(); }
                return;
            }
            case 20: {
                PlayBillingBridge billingBridge = (PlayBillingBridge) this.target;
                // Consumes the given purchase record through the bridge's billing client, with the
                // bridge's activity passed along.
                billingBridge.billingClient.consume(billingBridge.activity, (PurchaseRecord) this.src);
                return;
            }
            // Sends a purchase to the backend for verification and reports the outcome to the page
            // through sendToWebView, using the error hook or the result hook.
            case 19: {
                PlayBillingBridge jSContactsModule2 = (PlayBillingBridge) this.target;
                PurchaseData purchase = (PurchaseData) this.src;
                HttpURLConnection connection = null;
                try {
                    // An empty base URL throws here, and the catch below turns it into the generic
                    // retry message shown to the page.
                    if (jSContactsModule2.baseUrl.isEmpty()) throw new IllegalStateException("The hosted Acme URL is not configured.");
                    URL url = new URL(jSContactsModule2.baseUrl.concat("/api/google-play/verify"));
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(20000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Authorization", "Bearer " + jSContactsModule2.accountEmail);
                    JSONObject body = new JSONObject();
                    body.put("purchase_token", purchase.purchaseToken());
                    body.put("product_ids", new JSONArray(purchase.productIds()));
                    JSONObject json = purchase.json;
                    // A missing or empty orderId in the purchase JSON is sent as an empty string
                    // rather than omitted.
                    body.put("order_id", TextUtils.isEmpty(json.optString("orderId")) ? "" : json.optString("orderId"));
                    try (OutputStream out = connection.getOutputStream()) { out.write(body.toString().getBytes(StandardCharsets.UTF_8)); }

                    int code = connection.getResponseCode();
                    // Any status from 200 to 399 is read from the normal stream and anything else
                    // from the error stream, which can be null, hence the null check before
                    // reading.
                    InputStream stream = code >= 200 && code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream resultBuffer = new ByteArrayOutputStream();
                    if (stream != null) {
                        byte[] chunk = new byte[4096];
                        int length;
                        while ((length = stream.read(chunk)) != -1) resultBuffer.write(chunk, 0, length);
                    }
                    String text = new String(resultBuffer.toByteArray(), StandardCharsets.UTF_8);
                    JSONObject result = null;
                    // A 3xx status is read above but still lands here as a failure; for example a
                    // 500 with no JSON body gives the fallback message naming HTTP 500.
                    if (!(code >= 200 && code < 300)) {
                        try { result = new JSONObject(text); } catch (Exception ignored) {}
                        jSContactsModule2.sendToWebView("window.svPlayBillingError", result != null ? result.optString("error", "Acme could not verify this Google Play purchase (HTTP " + code + "). Please retry.") : "Acme could not verify this Google Play purchase (HTTP " + code + "). Please retry.");
                        return;
                    }
                    // A 2xx body that is not valid JSON throws and ends in the catch with the
                    // generic retry message.
                    result = new JSONObject(text);
                    // A missing "ok" field counts as false, so only an explicit true from the
                    // server lets the purchase through.
                    if (!result.optBoolean("ok", false)) {
                        jSContactsModule2.sendToWebView("window.svPlayBillingError", result.optString("message", "Purchase verification failed. No paid access was granted."));
                        return;
                    }
                    // A missing "acknowledged" flag counts as true, so acknowledgePurchase runs
                    // only when the purchase JSON explicitly says false, and it runs before the
                    // result reaches the page.
                    if (!json.optBoolean("acknowledged", true)) jSContactsModule2.acknowledgePurchase(purchase);
                    jSContactsModule2.sendToWebView("window.svPlayBillingResult", result.toString());
                } catch (Exception error) {
                    jSContactsModule2.sendToWebView("window.svPlayBillingError", "Purchase could not be verified yet. Keep the app open and retry from Restore purchases.");
                } finally {
                    if (connection != null) connection.disconnect();
                }
                return;
            }
            // Decides a WebView camera or microphone request: a null request is ignored, a request
            // with no origin is denied, and the origin rules are below.
            case 18: {
                FileChooserClient chooserClient = (FileChooserClient) this.target;
                PermissionRequest permissionRequest = (PermissionRequest) this.src;
                if (permissionRequest != null && permissionRequest.getOrigin() != null) {
                    String origin = permissionRequest.getOrigin().toString();
                    String hostedUrl = System.getProperty("acme.web.base", "https://acme.example").replaceAll("/+$", "");
                    // Camera and microphone are only offered to the hosted app and the local development server.
                    if ((!hostedUrl.isEmpty() && (origin.equals(hostedUrl) || origin.startsWith(hostedUrl.concat("/"))))
                            || origin.equals("http://127.0.0.1:8878") || origin.startsWith("http://127.0.0.1:8878/")
                            || origin.equals("http://localhost:8878") || origin.startsWith("http://localhost:8878/")) {
                        // Collects each Android permission still missing for the requested capture
                        // resources, with no duplicates; other resource types add nothing here.
                        ArrayList<String> missing = new ArrayList<>();
                        for (String resource : permissionRequest.getResources()) {
                            if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource) && chooserClient.activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && !missing.contains(Manifest.permission.CAMERA)) missing.add(Manifest.permission.CAMERA);
                            if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource) && chooserClient.activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED && !missing.contains(Manifest.permission.RECORD_AUDIO)) missing.add(Manifest.permission.RECORD_AUDIO);
                        }
                        // When nothing is missing, every requested resource is granted, including
                        // resource types that were not checked above.
                        if (missing.isEmpty()) permissionRequest.grant(permissionRequest.getResources());
                        else {
                            // Whether a dialog is already open is read before the held request is
                            // replaced, because the replacement makes the field non-null.
                            boolean dialogOpen = chooserClient.activity.pendingPermissionRequest != null;
                            // Only one request is held at a time, so a different earlier one is
                            // denied before this one takes its place.
                            if (chooserClient.activity.pendingPermissionRequest != null && chooserClient.activity.pendingPermissionRequest != permissionRequest) chooserClient.activity.pendingPermissionRequest.deny();
                            chooserClient.activity.pendingPermissionRequest = permissionRequest;
                            // The result arrives in the activity's permission callback with
                            // request code 7342. While that dialog is open the platform cancels a
                            // new request at once, which would deny the request held, so none is
                            // made: the open dialog's answer decides the request held.
                            if (!dialogOpen) chooserClient.activity.requestPermissions(missing.toArray(new String[0]), 7342);
                        }
                    } else permissionRequest.deny();
                } else if (permissionRequest != null) permissionRequest.deny();
                return;
            }
            case 17: {
                CaptureFailureListener failureListener = (CaptureFailureListener) this.target;
                Bitmap bitmap = (Bitmap) this.src;
                // getClass() throws NullPointerException on a null listener before any activity
                // state is changed.
                failureListener.getClass();
                // The listener's own target is the lens activity, which gets the same update as
                // job 16.
                LensActivity lensActivity = (LensActivity) failureListener.target;
                lensActivity.previewBitmap = bitmap;
                lensActivity.previewImageView.setImageBitmap(bitmap);
                lensActivity.resultOverlay.setVisibility(View.VISIBLE);
                // Clearing capturing before updateStatusLabel lets the label reflect that the
                // capture has finished.
                lensActivity.capturing = false;
                lensActivity.updateStatusLabel();
                return;
            }
            case 16: {
                Bitmap bitmap2 = (Bitmap) this.src;
                LensActivity lensActivity2 = (LensActivity) this.target;
                lensActivity2.previewBitmap = bitmap2;
                lensActivity2.previewImageView.setImageBitmap(bitmap2);
                lensActivity2.resultOverlay.setVisibility(View.VISIBLE);
                lensActivity2.capturing = false;
                lensActivity2.updateStatusLabel();
                return;
            }
            // Stores the camera provider on the lens activity and binds its use cases; if get() or
            // binding throws, the user sees a toast and the activity closes.
            case 15: {
                CameraProviderFuture providerFuture = (CameraProviderFuture) this.src;
                LensActivity lensActivity3 = (LensActivity) this.target;
                lensActivity3.getClass();
                try {
                    lensActivity3.cameraProvider = ((androidx.camera.lifecycle.d_2) providerFuture.get());
                    lensActivity3.bindCameraUseCases();
                    return;
                } catch (Exception e) {
                    Toast.makeText(lensActivity3, "Camera is not available", Toast.LENGTH_LONG).show();
                    lensActivity3.finish();
                    return;
                }
            }
            // Reads the chosen image fully into memory in 16 KiB chunks and passes it to the page
            // callback as single-line Base64 labelled image/jpeg, whatever the content actually
            // is.
            case 14: {
                Uri uri = (Uri) this.src;
                NativeBridge bridgeModule = (NativeBridge) this.target;
                MainActivity activity = bridgeModule.activity;
                try {
                    try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buf = new byte[16384];
                        int read;
                        while ((read = in.read(buf)) > 0) bytes.write(buf, 0, read);
                        bridgeModule.invokeWebCallback("fcLensResult", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP), "image/jpeg");
                    }
                } catch (Exception e) {
                    // On any failure, a ContactsLensTask built with code 3 is posted to the UI
                    // thread instead of a result.
                    activity.runOnUiThread(new ContactsLensTask(bridgeModule, 3));
                }
                return;
            }
            case 13: {
                ((s0_2) this.target).b((Typeface) this.src);
                return;
            }
            case 12: {
                ((SessionCallbackHandler) this.target).onEvent((CameraEvent) this.src);
                return;
            }
            // The callable's value or its Exception completes the completer held in the future's
            // result field.
            case 11: {
                Callable callable = (Callable) this.target;
                TaskCompleter completer = ((TaskFuture) this.src).result;
                try { completer.setResult(callable.call()); } catch (Exception error) { completer.setError(error); }
                return;
            }
            // Applies the configured priority and, if present, the StrictMode policy to the
            // current thread, then runs the wrapped runnable under them; both settings stay on the
            // thread after it returns.
            case 10: {
                ThreadConfig threadConfig = (ThreadConfig) this.target;
                android.os.Process.setThreadPriority(threadConfig.priority);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.policy;
                if (threadPolicy != null) StrictMode.setThreadPolicy(threadPolicy);
                ((Runnable) this.src).run();
                return;
            }
            case 9: {
                ListenerRegistry registry = (ListenerRegistry) this.target;
                ListenableValue provider = (ListenableValue) this.src;
                // The null check and the add happen together under the registry's monitor: while
                // values is null the provider is queued unresolved, and afterwards it is resolved
                // at once with get().
                synchronized (registry) {
                    if (registry.values == null) registry.pending.add(provider);
                    else registry.values.add(provider.get());
                }
                return;
            }
            case 8: {
                ValueHolder completerHolder = (ValueHolder) this.target;
                ListenableValue delegate = (ListenableValue) this.src;
                // The once-only check is made before taking the lock, and a second call throws
                // IllegalStateException instead of replacing the value.
                if (completerHolder.value != ValueHolder.UNSET) throw new IllegalStateException("provide() can be called only once.");
                CompleterHolder completer2;
                // The completer is taken and cleared and the value is stored in one locked step,
                // so only this call gets the completer; it is then completed outside the lock.
                synchronized (completerHolder) {
                    completer2 = completerHolder.completer;
                    completerHolder.completer = null;
                    completerHolder.value = delegate;
                }
                // The held completer receives the provider; NullPointerException if none was held.
                completer2.set(delegate);
                return;
            }
            case 7: {
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.src;
                // Passing false for wantsReschedule tells the job scheduler the job is done and
                // should not be retried.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            }
            case 6: {
                RecordingSession recordingSession = (RecordingSession) this.target;
                PreviewSurfaceSource previewSurface = (PreviewSurfaceSource) this.src;
                // Creates an output surface for the preview source on the session executor, with a
                // SurfaceCallback of kind 2 tied to this session and source.
                Surface surface = previewSurface.createSurface(recordingSession.executor, new SurfaceCallback(2, recordingSession, previewSurface));
                recordingSession.state.setOutputSurface(surface);
                // The map keeps the surface under its source so later code can look it up by
                // source.
                recordingSession.surfaces.put(previewSurface, surface);
                return;
            }
            // Answers a camera surface request for recording by building a SurfaceTexture on one
            // of two GL textures.
            case 5: {
                RecordingSession recordingSession = (RecordingSession) this.target;
                recordingSession.frameCount++;
                PendingSurfaceRequest surfaceRequest2 = (PendingSurfaceRequest) this.src;
                RecordingState recordingState = recordingSession.state;
                // The camera is marked attached and the lock is acquired before a texture is
                // created from the state's texture ids.
                SurfaceUtils.setAttached(recordingState.camera, true);
                SurfaceUtils.acquire(recordingState.lock);
                boolean primary = surfaceRequest2.primary;
                // A primary request uses the front texture id and any other request uses the back
                // one.
                int textureId = primary ? recordingState.frontTextureId : recordingState.backTextureId;
                SurfaceTexture surfaceTexture2 = new SurfaceTexture(textureId);
                // The texture buffer takes the requested resolution, so the camera writes frames
                // at that size.
                surfaceTexture2.setDefaultBufferSize(surfaceRequest2.resolution.getWidth(), surfaceRequest2.resolution.getHeight());
                Surface surface2 = new Surface(surfaceTexture2);
                RecordingSurfaceCallback recordingSurfaceCallback = new RecordingSurfaceCallback(recordingSession, surfaceTexture2, surface2);
                surfaceRequest2.provideSurface(surface2, recordingSession.executor, recordingSurfaceCallback);
                if (primary) { recordingSession.frontTexture = surfaceTexture2; }
                else { recordingSession.backTexture = surfaceTexture2; surfaceTexture2.setOnFrameAvailableListener(recordingSession, recordingSession.handler); }
                return;
            }
            case 4: {
                PreviewSurfaceSource previewSurface2 = (PreviewSurfaceSource) this.target;
                // getClass() throws NullPointerException on a null source before the holder is
                // read.
                previewSurface2.getClass();
                // The holder is read from the AtomicReference at run time, so it is whatever
                // holder is current when the job executes, not when it was built.
                AtomicCallbackHolder listenerHolder = (AtomicCallbackHolder) ((AtomicReference) this.src).get();
                listenerHolder.register(new CameraResultListener(previewSurface2));
                return;
            }
            // Answers a preview surface request with one SurfaceTexture on the state's texture id,
            // and registers a frame callback for the request.
            case 3: {
                SurfaceSession surfaceSession3 = (SurfaceSession) this.target;
                PendingSurfaceRequest surfaceRequest = (PendingSurfaceRequest) this.src;
                surfaceSession3.frameCount++;
                PreviewState previewState = surfaceSession3.state;
                SurfaceUtils.setAttached(previewState.camera, true);
                SurfaceUtils.acquire(previewState.lock);
                int textureId2 = previewState.textureId;
                SurfaceTexture surfaceTexture = new SurfaceTexture(textureId2);
                surfaceTexture.setDefaultBufferSize(surfaceRequest.resolution.getWidth(), surfaceRequest.resolution.getHeight());
                Surface surface3 = new Surface(surfaceTexture);
                TaskExecutor executor = surfaceSession3.executor;
                FrameCallback frameCallback = new FrameCallback(0, surfaceSession3, surfaceRequest);
                PendingRequest pendingBuffer;
                // The listener and executor are set and any pending buffer is read under the
                // request's lock, so a buffer that arrives before the listener is set is not lost.
                synchronized (surfaceRequest.lock) {
                    surfaceRequest.listener = frameCallback;
                    surfaceRequest.executor = executor;
                    pendingBuffer = surfaceRequest.pending;
                }
                // A buffer already waiting is delivered to the new callback on the executor right
                // away instead of waiting for the next one.
                if (pendingBuffer != null) executor.execute(new ExecutorRunnable(frameCallback, pendingBuffer, 1));
                // The completer gets the texture and surface so they can be handled when the
                // request is done with them.
                surfaceRequest.provideSurface(surface3, surfaceSession3.executor, new SurfaceCompleter(surfaceSession3, surfaceRequest, surfaceTexture, surface3));
                // The frame listener is attached last, after the surface has been given to the
                // request.
                surfaceTexture.setOnFrameAvailableListener(surfaceSession3, surfaceSession3.handler);
                return;
            }
            case 2: {
                SurfaceSession surfaceSession = (SurfaceSession) this.target;
                PreviewSurfaceSource previewSurface3 = (PreviewSurfaceSource) this.src;
                // Same as job 6 for a preview session, with a SurfaceCallback of kind 1.
                Surface surface4 = previewSurface3.createSurface(surfaceSession.executor, new SurfaceCallback(1, surfaceSession, previewSurface3));
                surfaceSession.state.setOutputSurface(surface4);
                surfaceSession.surfaces.put(previewSurface3, surface4);
                return;
            }
            case 1: {
                ((SurfaceSession) this.target).frameListeners.add((FrameListener) this.src);
                return;
            }
            // The callback is told null first and then the future is cancelled with interruption
            // allowed.
            case 0: {
                ResultCallback resultCallback2 = (ResultCallback) this.target;
                Future future = (Future) this.src;
                resultCallback2.onResult(null);
                future.cancel(true);
                return;
            }
            case 28: {
                releaseSurfaces();
                return;
            }
            // Also runs for any id without its own case, so src must be a CameraSession and target
            // a ResultCallback.
            case 29: default: {
                CameraSession cameraSession2 = (CameraSession) this.src;
                SessionToken token = cameraSession2.token;
                ResultCallback callback = (ResultCallback) this.target;
                // A session with no token reports false without touching the store.
                if (token == null) { callback.onResult(false); return; }
                // The store is searched by the token's hash, and whatever the lookup returns is
                // passed on unchanged.
                Object tokenValid = cameraSession2.store.lookup(CameraSession.hashToken(token));
                callback.onResult(tokenValid);
                return;
            }
            case 27: {
                CaptureTracker captureTracker = (CaptureTracker) this.target;
                TotalCaptureResult captureResult = (TotalCaptureResult) this.src;
                HashSet completed = new HashSet();
                Set<CaptureListener> listeners = captureTracker.listeners;
                // Matching listeners are collected first and removed after the loop, because the
                // loop iterates the same set they are removed from.
                for (CaptureListener listener : listeners) if (listener.matches(captureResult)) completed.add(listener);
                if (!completed.isEmpty()) listeners.removeAll(completed);
                return;
            }
            case 26: {
                ResultCallback resultCallback = (ResultCallback) this.target;
                CameraRequest request = (CameraRequest) this.src;
                // The request timestamp is used as the duration given to the TimedAction.
                long durationNs = request.timestamp();
                // The wrapped action and the callback are handed to TaskHelper.dispatch with the
                // flag true and the executor returned by ExecutorProvider.get().
                TaskHelper.dispatch(true, V_2.a(new TimedAction(request, durationNs)), resultCallback, ExecutorProvider.get());
                return;
            }
    } } }
