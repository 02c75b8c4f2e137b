/*
 * Runs the app's dispatch glue directly, each case once. It covers TaskRunnable jobs chosen by id
 * over a target and a source, and TaggedDispatcher objects whose constructor overload and tag
 * decide their role. It also checks the accessibility action wrapper and the back callback.
 * Results gather in the shared got list, which collect appends to. Work posted to the main looper
 * runs only when idle drains it, which several checks use to show that a step happens later rather
 * than inline.
 */
package za.co.belrivia.app;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static java.util.Collections.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.*;
import android.os.Process;
import android.util.*;
import android.view.Surface;
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

import java.util.*;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import androidx.activity.o_2;
import androidx.activity.z_2;
import androidx.camera.camera2.internal.compat.quirk.*;
import androidx.lifecycle.*;
import app.accessibility.compat.AccessibilityActionCompat;
import app.callbacks.BackInvokedCallback;
import app.dispatch.*;
import app.task.TaskRunnable;
import async.TaskFuture;
import camera.*;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import completer.CompleterHolder;
import config.*;
import core.*;
import executor.TaskExecutor;
import future.*;
import inject.ListenableValue;
import menu.*;
import messaging.TaskResultSource;
import preview.*;
import presenter.ItemPresenter;
import provider.*;
import quirks.QuirkSet;
import recording.*;
import surfacerequest.*;
import targeting.TargetOptions;
import threading.ThreadConfig;
import usecase.*;
import viewmodel.*;

/** The library glue as written: each branch with a rule of its own, once. */
@RunWith(RobolectricTestRunner.class)
public class LibraryGlueTest {
    /**
     * Filled in call order by callbacks and overridden methods; several assertions compare its
     * whole content, so the order of steps in a test matters.
     */
    final List<Object> got = new ArrayList<>();
    final ResultCallback collect = got::add;

    /**
     * Builds the job for an id and runs it at once on the calling thread; what it does with target
     * and source depends on the id.
     */
    static void run(int id, Object target, Object src) { new TaskRunnable(id, target, src).run(); }

    /**
     * Runs everything posted to the main looper so far.
     */
    static void idle() { shadowOf(getMainLooper()).idle(); }

    @Test
    public void taskSurfacesAndSessions() {
        Handler main = new Handler(getMainLooper());
        // Both sessions share one executor on the main handler, so anything they post runs only
        // when the looper is idled.
        TaskExecutor gl = new TaskExecutor(main);
        SurfaceSession preview = new SurfaceSession(new PreviewState(1), gl, main);
        RecordingSession recording = new RecordingSession(new RecordingState(2, 3), gl, main);
        // An output's surface goes to the renderer, kept under its output.
        Surface out = new Surface(new SurfaceTexture(0));
        PreviewSurfaceSource output = (executor, onClose) -> out;
        // Ids 2 and 6 hand the same output source to the preview and the recording session; each
        // must store the surface under that source and as its state's output surface.
        run(2, preview, output);
        run(6, recording, output);
        assertEquals(asList(out, out, out, out), asList(preview.surfaces.get(output), preview.state.outputSurface,
                recording.surfaces.get(output), recording.state.outputSurface));
        // An input gets a surface; a value pending reaches its listener once, through the executor.
        PendingSurfaceRequest input = new PendingSurfaceRequest(new Size(64, 48), true);
        input.pending = new PendingRequest();
        run(3, preview, input);
        // Right after id 3 the listener has seen nothing; only idle delivers the pending value,
        // which shows that it passes through the executor.
        assertNull(((FrameCallback) input.listener).latest);
        idle();
        assertSame(input.pending, ((FrameCallback) input.listener).latest);
        assertNotNull(input.surface);
        // The primary input is the front texture, any other the back one.
        run(5, recording, new PendingSurfaceRequest(new Size(64, 48), true));
        // The primary request leaves backTexture null; only the non-primary one creates a separate
        // back texture.
        assertNull(recording.backTexture);
        run(5, recording, new PendingSurfaceRequest(new Size(64, 48), false));
        assertNotSame(recording.frontTexture, recording.backTexture);
        assertEquals(2, recording.frameCount);
        // The surface is released before its texture.
        Surface[] surface = new Surface[1];
        // The texture's release records whether the surface is still valid at that moment; the
        // false recorded shows the surface went first, and it becomes the first entry of got.
        SurfaceTexture texture = new SurfaceTexture(5) { @Override public void release() { got.add(surface[0].isValid()); } };
        surface[0] = new Surface(texture);
        run(28, surface[0], texture);
        // No token: false, else the store's answer for the token's hash; unlisted ids alike.
        run(29, collect, new CameraSession(null, key -> "never"));
        run(-1, collect, new CameraSession(new SessionToken("t"), key -> key));
        // The first false comes from id 28 above, the second from the session without a token, and
        // the third is the hash returned unchanged by the identity store for id -1.
        assertEquals(asList(false, false, CameraSession.hashToken(new SessionToken("t"))), got);
        // Completed capture listeners are dropped, the others kept.
        CaptureTracker tracker = new CaptureTracker();
        CaptureListener done = result -> true, waiting = result -> false;
        tracker.listeners.addAll(asList(done, waiting));
        run(27, tracker, null);
        // A listener that returns true counts as completed.
        assertEquals(singleton(waiting), tracker.listeners);
    }

    @Test
    public void taskFuturesAndCompleters() throws Exception {
        // The callback gets null before the task is cancelled.
        run(0, collect, new FutureTask<Object>(() -> null) { @Override public boolean cancel(boolean interrupt) { return got.add("cancel " + interrupt); } });
        assertEquals(asList(null, "cancel true"), got);
        // A deferred value is provided once, and only while a completer is held, which receives it.
        ValueHolder deferred = new ValueHolder();
        CompleterHolder held = new CompleterHolder();
        deferred.completer = held;
        ListenableValue value = () -> "v";
        run(8, deferred, value);
        assertEquals(asList(value, value), asList(deferred.value, held.value));
        // A second provide throws IllegalStateException, and a holder with no completer throws
        // NullPointerException.
        assertThrows(IllegalStateException.class, () -> run(8, deferred, value));
        assertThrows(NullPointerException.class, () -> run(8, new ValueHolder(), value));
        // Providers wait until the registry has values, then resolve at once.
        ListenerRegistry registry = new ListenerRegistry();
        // While values is still null the provider is parked in pending; once values exists, the
        // next one resolves straight into it.
        run(9, registry, value);
        registry.values = new ArrayList<>();
        run(9, registry, (ListenableValue) () -> "w");
        assertEquals(asList(singletonList(value), singletonList("w")), asList(registry.pending, registry.values));
        // A call's or a loader's value or failure is kept, not thrown.
        Exception boom = new Exception();
        TaskFuture ok = new TaskFuture(), failed = new TaskFuture();
        run(11, (Callable<Object>) () -> 7, ok);
        run(11, (Callable<Object>) () -> { throw boom; }, failed);
        // The success lands in result.value and the thrown exception in result.error, and neither
        // reaches the caller.
        assertEquals(asList(7, boom), asList(ok.result.value, failed.result.error));
        TaskCompletionSource<Object> loaded = new TaskCompletionSource<>(), notLoaded = new TaskCompletionSource<>();
        run(25, (TaskResultSource) () -> "r", loaded);
        run(25, (TaskResultSource) () -> { throw boom; }, notLoaded);
        // A TaskResultSource's result or exception completes the TaskCompletionSource the same
        // way.
        assertEquals(asList("r", boom), asList(loaded.getTask().getResult(), notLoaded.getTask().getException()));
        // A capture request's timing reaches the callback.
        got.clear();
        run(26, collect, new CameraRequest(42L));
        assertEquals(singletonList(42L), got);
    }

    @Test
    public void taskThreadingSetsPriorityAndPolicyBeforeRunningAndKeepsThem() throws Exception {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().penaltyLog().build();
        Runnable check = () -> got.addAll(asList(Process.getThreadPriority(Process.myTid()), StrictMode.getThreadPolicy().toString()));
        // check runs twice in the new thread, inside id 10 and again after it returns; the two
        // equal pairs show that the background priority and the disk-read policy are set before
        // the task runs and stay set afterwards.
        Thread thread = new Thread(() -> { run(10, new ThreadConfig(Process.THREAD_PRIORITY_BACKGROUND, policy), check); check.run(); });
        thread.start();
        thread.join();
        List<Object> set = asList(Process.THREAD_PRIORITY_BACKGROUND, policy.toString());
        assertEquals(asList(set, set), asList(got.subList(0, 2), got.subList(2, 4)));
    }

    @Test
    public void taskCallbacks() {
        // A finished job is not rescheduled.
        JobInfoSchedulerService job = Robolectric.setupService(JobInfoSchedulerService.class);
        // Id 7 with a null source finishes the job.
        run(7, job, null);
        assertTrue(shadowOf(job).getIsJobFinished());
        assertFalse(shadowOf(job).getIsRescheduleNeeded());
        // A pending callback reaches its host on the main thread, later.
        o_2 host = new o_2();
        // Id 22 posts the callback: got stays empty until idle, then holds the host itself.
        run(22, host, (z_2) got::add);
        assertTrue(got.isEmpty());
        idle();
        assertEquals(singletonList(host), got);
    }

    @Test
    public void dispatcherBuildsPreviewOptionsListsAndLookups() throws Exception {
        // A preview gets type, class, name and output mode 2; set values stay; another class is refused.
        MutableOptions fresh = MutableOptions.create(), named = MutableOptions.create(), other = MutableOptions.create();
        // The constructor fills missing options into the given MutableOptions in place.
        new TaggedDispatcher(fresh);
        assertEquals(asList(CaptureType.PREVIEW, PreviewUseCase.class, 2), asList(fresh.retrieve(UseCaseOptions.CAPTURE_TYPE),
                fresh.retrieve(TargetOptions.TARGET_CLASS), fresh.retrieve(OutputOptions.OUTPUT_MODE)));
        // The generated name is the canonical class name, a hyphen and a suffix.
        assertTrue(((String) fresh.retrieve(TargetOptions.TARGET_NAME)).startsWith(PreviewUseCase.class.getCanonicalName() + "-"));
        named.insert(TargetOptions.TARGET_NAME, "front");
        named.insert(OutputOptions.OUTPUT_MODE, 1);
        new TaggedDispatcher(named);
        assertEquals(asList("front", 1), asList(named.retrieve(TargetOptions.TARGET_NAME), named.retrieve(OutputOptions.OUTPUT_MODE)));
        other.insert(TargetOptions.TARGET_CLASS, String.class);
        // A preset target class other than PreviewUseCase is rejected with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new TaggedDispatcher(other));
        // JSON objects only; each service under its key; the quirk or its range by tag.
        assertEquals(2, ((List<?>) new TaggedDispatcher(new JSONArray("[{\"a\":1},2,\"x\",{}]")).target).size());
        assertEquals(emptyList(), new TaggedDispatcher((JSONArray) null).target);
        Set<ServiceEntry> entries = new LinkedHashSet<>(asList(new ServiceEntry(String.class, "a"), new ServiceEntry(Integer.class, "b")));
        // Each ServiceEntry becomes a map entry from its class to its value.
        assertEquals(Map.of(String.class, "a", Integer.class, "b"), new TaggedDispatcher(entries).target);
        Range<Integer> fps = new Range<>(15, 30);
        CaptureSessionOnClosedNotCalledQuirk closed = new CaptureSessionOnClosedNotCalledQuirk();
        QuirkSet quirks = new QuirkSet(asList(new AeFpsRangeLegacyQuirk(fps), closed));
        // Tag 24 finds the quirk instance, tag 5 the fps range of the AE quirk, and an empty
        // QuirkSet gives null.
        assertEquals(asList(closed, fps, null), asList(new TaggedDispatcher(quirks, 24).target, new TaggedDispatcher(quirks, 5).target,
                new TaggedDispatcher(new QuirkSet(emptyList()), 5).target));
        // A model only for a class with an initializer, made by that initializer from the extras.
        CreationArgs extras = new CreationArgs() {};
        L_2 model = new L_2();
        // The initializer returns model only when it receives these exact extras, so getting that
        // same instance shows the extras were passed through.
        TaggedDispatcher factory = new TaggedDispatcher(new InitializerEntry[]{new InitializerEntry(L_2.class, given -> given == extras ? model : null)});
        assertSame(model, factory.G(L_2.class, extras));
        assertThrows(IllegalArgumentException.class, () -> factory.G(O_2.class, extras));
        assertEquals("[Result: <Value: v>]", new TaggedDispatcher(new ResultValue() { public String toString() { return "v"; } }, 29).toString());
    }

    @Test
    public void dispatcherRolesForSessionsAndMenus() throws Exception {
        // A failed session releases its surfaces once, leaving the closing set; other tags close.
        SessionRepository repository = new SessionRepository();
        CaptureSession session = new CaptureSession(repository);
        session.heldSurfaces = asList(() -> got.add("surface"));
        repository.closingSessions.add(session);
        // Two failures with tag 20 add a single surface entry to got and leave closingSessions
        // empty.
        new TaggedDispatcher(session, 20).onFailure(new Exception());
        new TaggedDispatcher(session, 20).onFailure(new Exception());
        // Tag 21 wraps a closeable resource, and a failure closes it.
        new TaggedDispatcher((CloseableResource) () -> got.add("closed"), 21).onFailure(new Exception());
        assertEquals(asList("surface", "closed"), got);
        assertTrue(repository.closingSessions.isEmpty());

        // Submenus open through the callback, not the presenter's own menu; closing one closes its root.
        got.clear();
        MenuModel root = new MenuModel() { @Override public void close(boolean all) { got.add("root closed"); } };
        SubMenuModel sub = new SubMenuModel(root, new RoboMenuItem());
        ItemPresenter presenter = new ItemPresenter();
        presenter.menu = root;
        presenter.callback = new MenuCallback() {
            @Override public void onCloseMenu(MenuModel menu, boolean all) { got.add(menu == sub); }
            @Override public boolean onOpenSubMenu(MenuModel menu) { return got.add("open"); }
        };
        TaggedDispatcher menus = new TaggedDispatcher(presenter, 0);
        // Opening the presenter's own menu returns false without calling the callback; the submenu
        // goes to onOpenSubMenu, whose got.add returns true.
        assertFalse(menus.onOpenSubMenu(root));
        assertTrue(menus.onOpenSubMenu(sub));
        // Closing the submenu closes root first, then tells the callback, which receives the
        // submenu itself.
        menus.onCloseMenu(sub, false);
        assertEquals(asList("open", "root closed", true), got);
    }

    @Test
    public void dispatcherHandsPermissionResultsToTheFragmentThatAsked() {
        androidx.fragment.app.z_2 manager = new androidx.fragment.app.z_2();
        manager.c.active.put("f1", new androidx.fragment.app.Fragment() {
            @Override public void onRequestPermissionsResult(int code, String[] names, int[] results) {
                got.addAll(asList(code, asList(names), Arrays.toString(results)));
            }
        });
        manager.y.addAll(asList(new androidx.fragment.app.w_2("f1", 9), new androidx.fragment.app.w_2("gone", 10)));
        Map<String, Boolean> answer = new LinkedHashMap<>();
        answer.put("android.permission.CAMERA", true);
        answer.put("android.permission.RECORD_AUDIO", false);
        TaggedDispatcher results = new TaggedDispatcher(manager, 0);
        // The first answer is delivered with request code 9 and the names in the LinkedHashMap's
        // insertion order; the booleans become PackageManager results, true as 0 and false as -1.
        results.onResult(answer);
        // A request whose fragment is gone is dropped; so is a result nobody asked for.
        results.onResult(answer);
        results.onResult(answer);
        // Only one delivery appears in got, so the second and third answers were dropped.
        assertEquals(asList(9, asList("android.permission.CAMERA", "android.permission.RECORD_AUDIO"), "[0, -1]"), got);
    }

    @Test
    public void accessibilityActionNamesAndEquality() {
        AccessibilityActionCompat forward = AccessibilityActionCompat.forwardAction, up = AccessibilityActionCompat.scrollUpAction;
        for (AccessibilityActionCompat action : asList(forward, up, new AccessibilityActionCompat(null, 0x7f0a0002, null),
                new AccessibilityActionCompat(new AccessibilityAction(0x7f0a0001, "Zoom"), 0x7f0a0001, null)))
            got.add(action.toString());
        assertEquals(asList("ACTION_SCROLL_FORWARD", "ACTION_SCROLL_UP", "ACTION_UNKNOWN", "Zoom").toString(),
                got.toString().replace("AccessibilityActionCompat: ", ""));
        // Equal, with equal hashes, exactly when the platform actions are.
        AccessibilityActionCompat copy = new AccessibilityActionCompat(null, 4096, null);
        // 4096 (0x1000) is the platform id of scroll forward, so a copy built from the id alone
        // equals forwardAction.
        assertEquals(forward, copy);
        assertEquals(forward.hashCode(), copy.hashCode());
        assertEquals(up, new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_UP, 1, null));
        assertNotEquals(forward, AccessibilityActionCompat.backwardAction);
        // Equality fails against null and against the bare platform action.
        assertFalse(copy.equals(null) || copy.equals(AccessibilityAction.ACTION_SCROLL_FORWARD));
    }

    @Test
    public void backCallbackModesRunTheirTarget() {
        // Mode 1 invokes a Kotlin Function0 and mode 2 a Runnable; each must run once on
        // onBackInvoked.
        new BackInvokedCallback((kotlin.jvm.functions.Function0<Object>) () -> got.add("function"), 1).onBackInvoked();
        new BackInvokedCallback((Runnable) () -> got.add("runnable"), 2).onBackInvoked();
        assertEquals(asList("function", "runnable"), got);
    }
}
