/*
 * Bundles many unrelated callback roles into one class. Each instance holds a single untyped
 * target and an integer tag, and most callbacks cast target to the type their role expects. The
 * secondary constructors choose the tag and, for several roles, build or prepare the target first.
 * A callback therefore only works on an instance made by the matching constructor, and using it on
 * any other instance fails at the cast. Only onFailure, toString and onResult branch on tag; the
 * other callbacks assume their target type directly.
 */
package app.dispatch

import common.JsonItem
import common.SourceFlow

import tasks.TaggedRunnable

import auth.AuthUser
import auth.TokenListener
import auth.TokenRefresher

import flows.MappingCollector
import flows.ValueCollector
import flows.ValueFlow

import service.ServiceClient
import service.ServiceProxy

import binder.BaseProxy

import parcel.ParcelWriter

import model.Checks
import model.IdProvider
import model.RequestData

import logging.LogEvent

import activityresult.ActivityResultData
import activityresult.ResultCallback

import futures.AsyncTransform
import futures.FutureListener
import futures.FutureUtils

import com.google.common.util.concurrent.ListenableFuture

import functions.Transform

import storage.Store

import update.UpdateBlock

import coroutines.Resumable
import coroutines.SuspendedCall

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import targeting.TargetOptions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.ResultReceiver
import android.os.SystemClock
import android.util.Log

import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.emoji2.text.h_2
import androidx.lifecycle.L_2
import androidx.lifecycle.S_2
import androidx.profileinstaller.ProfileInstallReceiver

import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.j_2
import com.google.android.gms.common.api.internal.p_2
import com.google.android.gms.internal.firebase_auth_api.d1_2
import com.google.android.gms.internal.firebase_auth_api.j0_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.C7
import com.google.android.gms.internal.mlkit_vision_face_bundled.L4
import com.google.android.gms.internal.mlkit_vision_face_bundled.M4
import com.google.android.gms.internal.mlkit_vision_face_bundled.N4
import com.google.android.gms.internal.mlkit_vision_face_bundled.O4
import com.google.android.gms.internal.mlkit_vision_face_bundled.P4
import com.google.android.gms.internal.mlkit_vision_face_bundled.Q4
import com.google.android.gms.internal.mlkit_vision_face_bundled.h5
import com.google.android.gms.internal.mlkit_vision_face_bundled.i5
import com.google.android.gms.internal.mlkit_vision_face_bundled.l0_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.t7
import com.google.android.gms.internal.mlkit_vision_face_bundled.v7
import com.google.android.gms.internal.mlkit_vision_face_bundled.z_2
import com.google.android.gms.internal.play_billing.r_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.FirebaseAuth

import prefs.UserStore

import menu.MenuCallback
import menu.MenuModel
import menu.SubMenuModel

import presenter.ItemPresenter
import presenter.MenuSource
import presenter.PresenterListener

import java.io.Serializable
import java.util.AbstractCollection
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Objects
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import org.json.JSONArray

import core.CaptureSession
import core.Registry
import core.Strings

import usecase.CloseableResource
import usecase.PreviewUseCase

import config.CaptureType
import config.EditableOptions
import config.MutableOptions
import config.Options
import config.OptionsBuilder
import config.OptionsBundle
import config.OptionsHolder
import config.OutputOptions
import config.PreviewOptions
import config.ResultValue
import config.UseCaseOptions

import viewmodel.CreationArgs
import viewmodel.InitializerEntry

import profile.DiagnosticsListener

import executors.BackgroundExecutor

import quirks.QuirkSet

import fragments.FragmentRegistry

/**
 * target is the object every role delegates to, and tag selects the role. Because tag is a var,
 * changing it after construction switches the branches taken in onFailure, toString and onResult.
 */
class TaggedDispatcher(
    @JvmField val target: Any?,
    @JvmField var tag: Int
) :
    ResultCallback, AsyncTransform,
    TokenListener, OnCompleteListener<Any?>,
    j_2, h_2, ValueFlow, MenuCallback,
    PresenterListener, Store, FutureListener, S_2,
    DiagnosticsListener, OptionsHolder, OptionsBuilder {

    /**
     * Stores the auth instance under tag 6. requireNonNull rejects a null auth before the primary
     * constructor runs.
     */
    constructor(auth: FirebaseAuth) : this(Objects.requireNonNull(auth), 6)

    /**
     * Keeps the application context rather than the context passed in, under tag 10.
     */
    constructor(context: Context) : this(context.applicationContext, 10)

    /**
     * Starts from a fresh MutableOptions and runs the preview setup in the options constructor
     * below.
     */
    constructor() : this(MutableOptions.create())

    /**
     * Prepares options for a preview use case under tag 28. It rejects a foreign target class,
     * writes the capture type and target class, generates a target name when none is set, and
     * defaults the output mode to 2. target and options are the same object, so inserts through
     * either name change the same store.
     */
    constructor(options: MutableOptions) : this(options, 28) {
        var targetName: Any? = null
        var targetClass: Any? = null
        try {
            // retrieve throws IllegalArgumentException for an absent option. Each lookup is
            // therefore wrapped and falls back to its initial value.
            targetClass = options.retrieve(TargetOptions.TARGET_CLASS)
        } catch (e: IllegalArgumentException) {
            // Option not set.
        }
        val configuredClass = targetClass as Class<*>?
        if (configuredClass != null && configuredClass != PreviewUseCase::class.java) {
            throw IllegalArgumentException(
                "Invalid target class configuration for "
                        + this + ": " + configuredClass)
        }

        (target as MutableOptions).insert(UseCaseOptions.CAPTURE_TYPE, CaptureType.PREVIEW)
        val mutable = target as MutableOptions
        mutable.insert(TargetOptions.TARGET_CLASS, PreviewUseCase::class.java)

        try {
            targetName = mutable.retrieve(TargetOptions.TARGET_NAME)
        } catch (e: IllegalArgumentException) {
            // Option not set.
        }
        if (targetName == null) {
            // The name is the canonical class name, a dash and a random UUID, so unnamed previews
            // get distinct names.
            val finalName: String = PreviewUseCase::class.java
                .canonicalName + "-" + UUID.randomUUID()
            (target as MutableOptions).insert(TargetOptions.TARGET_NAME, finalName)
        }

        // -1 stands for an unset output mode, and the retrieved value is cast to Int at the check
        // below.
        var outputMode: Any? = -1
        try {
            outputMode = options.retrieve(OutputOptions.OUTPUT_MODE)
        } catch (e: IllegalArgumentException) {
            // Option not set.
        }
        if ((outputMode as Int) == -1) {
            options.insert(OutputOptions.OUTPUT_MODE, 2)
        }
    }

    /**
     * Keeps the first list as the target, cast to AbstractCollection, under tag 2.
     */
    constructor(
        list: List<*>,
        list1: List<*>
    ) : this(list as AbstractCollection<*>, 2)

    constructor(p: p_2) : this(Objects.requireNonNull(p), 12)

    /**
     * Converts a JSON array into a list of JsonItem under tag 1. A null array gives an empty list,
     * and elements that are not JSON objects are skipped because optJSONObject returns null for
     * them.
     */
    constructor(arr: JSONArray?) : this(ArrayList<JsonItem>().apply {
        if (arr != null) {
            for (i in 0 until arr.length()) {
                val obj = arr.optJSONObject(i)
                if (obj != null) {
                    add(JsonItem(obj))
                }
            }
        }
    }, 1)

    /**
     * Keeps the initializer array that G scans, under tag 22.
     */
    constructor(initializers: Array<InitializerEntry>) : this(initializers, 22)

    /**
     * Builds a map from each entry's key class to its instance, under tag 0. Two entries with the
     * same key keep only the one visited last, so the winner depends on the set's iteration order.
     */
    constructor(entries: Set<ServiceEntry>) : this(HashMap<Class<*>, Any?>(), 0) {
        for (entry in entries) {
            val map = target as HashMap<Class<*>, Any?>
            // Each entry is stored under its own key class.
            map.put(entry.key, entry.instance)
        }
    }

    /**
     * The menu source is wrapped before it is stored, under tag 18.
     */
    constructor(source: MenuSource) : this(j0_2(source), 18)

    /**
     * Chooses what to store by tag. Tag 24 stores the CaptureSessionOnClosedNotCalledQuirk itself.
     * Any other tag stores a value read from AeFpsRangeLegacyQuirk. Either one is null when the
     * quirk is absent.
     */
    constructor(
        quirks: QuirkSet,
        tag: Int
    ) : this(
        when (tag) {
            24 -> quirks.get(CaptureSessionOnClosedNotCalledQuirk::class.java)
                    as CaptureSessionOnClosedNotCalledQuirk?
            else -> {
                val quirk = quirks.get(AeFpsRangeLegacyQuirk::class.java) as AeFpsRangeLegacyQuirk?
                quirk?.a
            }
        },
        tag
    )

    /**
     * Sends target, as RequestData, to the remote service in a one-way binder call, then completes
     * the task with null. A one-way transact returns without waiting, so the task completes before
     * the remote side has handled the request.
     */
    override fun C(p0: Any?, p1: Any?) {
        val tcs = p1 as TaskCompletionSource<Any?>
        val proxy: BaseProxy = (p0 as ServiceClient).getService() as ServiceProxy
        val parcel = Parcel.obtain()
        // The interface token is written first so the receiving side can check the descriptor
        // before it reads the request.
        parcel.writeInterfaceToken(proxy.descriptor)
        ParcelWriter.writeParcelable(parcel, target as RequestData)
        try {
            // The call is one-way, so no reply parcel is passed. If transact throws, the
            // parcel is still recycled but the task is never completed.
            proxy.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY)
        } finally {
            parcel.recycle()
        }
        tcs.setResult(null)
    }

    /**
     * Delegates to the Store held in target.
     */
    override fun getData(): ValueFlow {
        return (target as Store).getData()
    }

    @Throws(Exception::class)
    override fun onFailure(error: Throwable) {
        // Tag 20 treats target as a capture session that must be cleaned up. Every other tag just
        // closes target.
        when (tag) {
            20 -> {
                val session = target as CaptureSession
                // Surfaces are released and cleared under the session lock, so another thread sees
                // either the full list or null. Setting the list to null turns a repeated release
                // into a no-op.
                synchronized(session.lock) {
                    val held = session.heldSurfaces
                    if (held != null) {
                        for (surface in held) {
                            surface.release()
                        }
                        session.heldSurfaces = null
                    }
                }
                // The close tracker is completed only after the surfaces are released, and outside
                // the lock.
                session.closeTracker.complete()
                val repository = session.repository
                // Sessions created before this one are released as well.
                for (other in repository.getCreatingSessions() as ArrayList<CaptureSession>) {
                    // The walk stops at this session, so only sessions ahead of it in the creating
                    // list are touched. If the session is missing from that list, every creating
                    // session is released.
                    if (other === session) {
                        break
                    }
                    synchronized(other.lock) {
                        val held = other.heldSurfaces
                        if (held != null) {
                            for (surface in held) {
                                surface.release()
                            }
                            other.heldSurfaces = null
                        }
                    }
                    other.closeTracker.complete()
                }

                // Last, the session is removed from the closing set under the repository lock.
                synchronized(repository.lock) {
                    (repository.closingSessions as LinkedHashSet<Any?>).remove(session)
                }
            }
            else -> {
                (target as CloseableResource).close()
            }
        }
    }

    /**
     * Passes the new token response and user to FirebaseAuth, together with the auth instance held
     * in target.
     */
    override fun onTokenChanged(response: d1_2, user: AuthUser) {
        FirebaseAuth.f(target as FirebaseAuth, user, response, true, true)
    }

    /**
     * Creates a view model by scanning every initializer. If several match modelClass, the last
     * match wins. A class with no initializer, or one whose initializer returns null, throws
     * IllegalArgumentException.
     */
    override fun G(modelClass: Class<*>, extras: CreationArgs): androidx.lifecycle.O_2 {
        val initializers = target as Array<InitializerEntry>
        var model: L_2? = null
        for (initializer in initializers) {
            if (initializer.modelClass == modelClass) {
                model = initializer.initializer.invoke(extras) as L_2?
            }
        }
        if (model == null) {
            throw IllegalArgumentException(
                "No initializer set for given class " + modelClass.name
            )
        }
        return model
    }

    /**
     * Collects the source flow in target through a MappingCollector that wraps the given
     * collector.
     */
    override fun collect(collector: ValueCollector, continuation: Resumable): Any? {
        val mapped = MappingCollector(collector, 1)
        val result = (target as SourceFlow).collect(mapped, continuation)
        // The suspension marker is handed back unchanged so the caller suspends; a completed
        // collect returns Unit and drops the source's result.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }

    // Logs the event, at most once every 30 seconds per event type.
    fun recordEvent(options: C7, eventType: i5, eventData: h5) {
        val builder = Registry()
        // An option equal to 2 selects the ALL or ACCURATE setting. Any other value selects NO or
        // FAST.
        if (options.c == 2) {
            builder.classificationMode = M4.ALL_CLASSIFICATIONS
        } else {
            builder.classificationMode = M4.NO_CLASSIFICATIONS
        }
        if (options.b == 2) {
            builder.landmarkMode = O4.ALL_LANDMARKS
        } else {
            builder.landmarkMode = O4.NO_LANDMARKS
        }
        if (options.d == 2) {
            builder.contourMode = N4.ALL_CONTOURS
        } else {
            builder.contourMode = N4.NO_CONTOURS
        }
        if (options.a == 2) {
            builder.performanceMode = P4.ACCURATE
        } else {
            builder.performanceMode = P4.FAST
        }
        builder.minFaceSize = options.f
        builder.trackingEnabled = options.e
        val settings = Q4(builder)
        // created is 1 only for the create event type and 0 for every other type.
        val created = if (eventType == i5.OPTIONAL_MODULE_FACE_DETECTION_CREATE) 1 else 0
        val logger = target as v7
        val lastLogged = logger.i
        val now = SystemClock.elapsedRealtime()
        // Example: the last log was at 10,000 ms. At 40,500 ms the gap of 30,500 exceeds 30,000,
        // so the event is logged. At 40,000 ms the gap only equals the limit, so it is skipped. An
        // event type with no stored time is always logged.
        if (lastLogged.get(eventType) == null || now - (lastLogged.get(eventType) as Long) > TimeUnit.SECONDS.toMillis(30L)) {
            // The timestamp is stored before the work is queued, so calls inside the window are
            // skipped even while the first send is still pending.
            lastLogged.put(eventType, now)
            val event = z_2()
            val details = j0_2(13)
            details.b = settings
            details.c = eventData
            event.c = L4(details)
            val logEvent = LogEvent(event, created)
            val versionTask = logger.e
            // Uses the task's result as the version when that task succeeded. Otherwise it uses
            // the id from IdProvider.
            val version = if (versionTask.isSuccessful) versionTask.result as String else IdProvider.instance.getId(logger.g)
            // The event is built on the calling thread but handed to the background executor to
            // send.
            BackgroundExecutor.INSTANCE.execute(t7(logger, logEvent, eventType, version, 0))
            return
        }
    }

    /**
     * When a submenu closes, its root menu is closed with false as well. Then the presenter's
     * callback, if present, is told about the original menu.
     */
    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        if (menu is SubMenuModel) {
            menu.parentMenu.getRoot().close(false)
        }
        val callback = (target as ItemPresenter).callback
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing)
        }
    }

    /**
     * Runs the Transform synchronously and wraps its value in a future. An exception thrown by
     * apply reaches the caller directly and does not fail the future.
     */
    override fun apply(p0: Any?): ListenableFuture<Any> {
        return FutureUtils.immediate((target as Transform).apply(p0))
    }

    override fun onError(status: Status) {
        val code = status.a
        // Only these three status codes clear the signed-in state. Any other error is ignored.
        if (code == 17011 || code == 17021 || code == 17005) {
            val auth = target as FirebaseAuth
            val userStore: UserStore = auth.p_3
            Checks.checkNotNull(userStore)
            // The stored token response is keyed by the user's uid, so it can only be removed
            // while a current user is known.
            val user = auth.f
            val preferences = userStore.preferences as SharedPreferences
            if (user != null) {
                val key = Strings.concat("com.google.firebase.auth.GET_TOKEN_RESPONSE.", user.userInfo.uid)
                preferences.edit().remove(key).apply()
                auth.f = null
            }
            // The stored user entry is removed even when no current user is set.
            preferences.edit().remove("com.google.firebase.auth.FIREBASE_USER").apply()
            FirebaseAuth.e(auth, null)
            FirebaseAuth.d(auth, null)
            // A pending refresh is cancelled by removing the refresh runnable from its handler.
            // Nothing happens when no refresh holder exists.
            val refresh = auth.t
            if (refresh != null) {
                val refresher = refresh.scheduler as TokenRefresher
                refresher.handler.removeCallbacks(refresher.refreshRunnable)
            }
        }
    }

    /**
     * Counts the latch down once for each completed task, success or failure alike. A thread
     * waiting on the latch resumes after the expected number of completions.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as CountDownLatch).countDown()
    }

    /**
     * The success path is handled by the other callbacks, so this one does nothing.
     */
    override fun onSuccess(p0: Any?) {
        // Success needs no handling for either tag.
    }

    /**
     * Opening the presenter's own menu returns false without notifying anyone. Any other menu must
     * be a SubMenuModel with a non-null item. The callback then decides, and the result is false
     * when there is no callback.
     */
    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val presenter = target as ItemPresenter
        if (menu === presenter.menu) {
            return false
        }
        Objects.requireNonNull((menu as SubMenuModel).item)
        val callback = presenter.callback
        if (callback != null) {
            return callback.onOpenSubMenu(menu)
        }
        return false
    }

    /**
     * Runs the load on a pool of at most one thread. Because core threads may time out, that
     * thread ends after 15 idle seconds. The TaggedRunnable receives this dispatcher, the callback
     * and the executor, with tag 4.
     */
    override fun q(callback: l0_2) {
        val threadFactory = androidx.emoji2.text.a_2("EmojiCompatInitializer")
        val executor = ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque<Runnable>(), threadFactory)
        executor.allowCoreThreadTimeOut(true)
        executor.execute(TaggedRunnable(this, callback, executor, 4))
    }

    /**
     * Maps the install result code to its name. Code 9 and any unlisted value give an empty
     * message.
     */
    override fun onResultReceived(code: Int, data: Serializable?) {
        val s: String
        when (code) {
            1 -> s = "RESULT_INSTALL_SUCCESS"

            2 -> s = "RESULT_ALREADY_INSTALLED"

            3 -> s = "RESULT_UNSUPPORTED_ART_VERSION"

            4 -> s = "RESULT_NOT_WRITABLE"

            5 -> s = "RESULT_DESIRED_FORMAT_UNSUPPORTED"

            6 -> s = "RESULT_BASELINE_PROFILE_NOT_FOUND"

            7 -> s = "RESULT_IO_EXCEPTION"

            8 -> s = "RESULT_PARSE_EXCEPTION"

            10 -> s = "RESULT_INSTALL_SKIP_FILE_SUCCESS"

            11 -> s = "RESULT_DELETE_SKIP_FILE_SUCCESS"

            else -> s = ""
        }

        // Codes 6, 7 and 8 are logged as errors, with data as the throwable. Every other code,
        // including unknown ones, is logged at debug level.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", s)
        } else {
            Log.e("ProfileInstaller", s, data as Throwable?)
        }

        (target as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * Returns target itself, so edits made through it change the options the constructor filled.
     */
    override fun getOptions(): Options {
        return target as MutableOptions
    }

    /**
     * Tag 29 prints the wrapped value, for example "[Result: <Value: x>]". Every other tag uses
     * the default Object string.
     */
    override fun toString(): String {
        when (tag) {
            29 -> {
                val value = "Value: " + (target as ResultValue?)
                return "[Result: <$value>]"
            }
            else -> return super.toString()
        }
    }

    /**
     * Only logs that the diagnostic profile is compressed; it does not change the result code.
     */
    override fun onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Wraps the transform in an UpdateBlock and returns whatever the store returns, which may be
     * the suspension marker.
     */
    override fun updateData(transform: Function2<Any?, Any?, Any?>, continuation: SuspendedCall): Any? {
        val block = UpdateBlock(transform, null)
        return (target as Store).updateData(block, continuation)
    }

    /**
     * Tag 3 finishes a billing external link flow for the activity held in target. Every other tag
     * delivers permission results to the fragment that asked for them.
     */
    override fun onResult(key: Any?) {
        when (tag) {
            3 -> {
                val result = key as ActivityResultData
                val activity = target as ProxyBillingActivityV2
                val data: Intent? = result.data
                var bundle: Bundle?
                if (data == null) {
                    bundle = null
                } else {
                    bundle = data.extras
                }
                val resultCode = result.resultCode
                // Any result code other than RESULT_OK adds the error reason and
                // details, creating the bundle if needed.
                if (resultCode != Activity.RESULT_OK) {
                    if (bundle == null) {
                        bundle = Bundle()
                    }
                    r_2.h("ProxyBillingActivityV2", "Launch external link flow finished with resultCode: " + resultCode)
                    bundle.putInt("INTERNAL_LOG_ERROR_REASON", 134)
                    bundle.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
                        "Launch external link flow finished with error resultCode: " + resultCode)
                }
                // The code sent to the receiver is derived from data, not from resultCode. A
                // non-zero value is reported after sending.
                val responseCode = r_2.e(data, "ProxyBillingActivityV2").a
                val receiver: ResultReceiver? = activity.n0
                if (receiver != null) {
                    receiver.send(responseCode, bundle)
                } else {
                    r_2.h("ProxyBillingActivityV2", "Launch external link flow result receiver is null")
                }
                if (responseCode != 0) {
                    r_2.h("ProxyBillingActivityV2",
                        "Launch external link flow finished with billing responseCode: " + responseCode)
                }
                // The activity finishes whether or not a receiver was present.
                activity.finish()
                return
            }
            else -> {
                val result = key as Map<*, *>
                // Permission names and grant results come from the keys and values of the same
                // map, so both arrays follow one iteration order and stay aligned. true becomes
                // PERMISSION_GRANTED and false becomes PERMISSION_DENIED.
                val permissions: Array<String> = (result.keys as Set<String>).toTypedArray()

                val list = ArrayList<Any?>(result.values)

                val grantResults = IntArray(list.size)
                for (i in 0 until list.size) {
                    grantResults[i] = if (list[i] as Boolean) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                }

                val manager = target as androidx.fragment.app.z_2
                // pollFirst takes the oldest entry. When it returns null, only a warning is
                // logged.
                val request = manager.y.pollFirst()

                if (request == null) {
                    Log.w("FragmentManager", "No permissions were requested for " + this)
                } else {
                    val store: FragmentRegistry = manager.c
                    val who = request.a
                    // The fragment is looked up by the entry's who value. An unknown fragment only
                    // logs a warning, and the result is dropped.
                    val fragment = store.findByWho(who)
                    if (fragment == null) {
                        Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who)
                    } else {
                        fragment.onRequestPermissionsResult(request.b, permissions, grantResults)
                    }
                }
                return
            }
        }
    }

    override fun getUseCaseOptions(): UseCaseOptions {
        // Builds PreviewOptions from a bundle made of the options held in target.
        return PreviewOptions(OptionsBundle.from(target as MutableOptions))
    }

    /**
     * Returns target itself, so callers edit the same store that getOptions exposes.
     */
    override fun getMutableOptions(): EditableOptions {
        return target as EditableOptions
    }
}
