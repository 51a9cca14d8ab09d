/*
 * Adapts one wrapped object to many callback interfaces, so a single class can be handed to
 * OkHttp, Play services tasks, Firebase, Flutter channels, media track selection and view
 * traversal. Each instance holds a target and an integer kind. Every callback casts target to the
 * type it needs and passes it, with the callback's arguments, to a method on that type or to a
 * helper. Where one interface serves several targets (then, execute, handle, onMessage, reply),
 * kind picks the branch, and any unlisted value falls to the last branch. A target of the wrong
 * type throws ClassCastException on the first call, and onMethodCall is the only handler with
 * logic of its own.
 */
package app.dispatch

import android.app.WallpaperManager
import android.content.ClipData
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputConnection

import codecs.CodecInfo
import codecs.CodecLookup
import codecs.CodecScorer
import callbacks.ResultCallback
import collect.FrozenList
import collect.Lists
import com.example.diwali_greeting_flutter.MainActivity
import com.example.diwali_greeting_flutter.service.VideoLiveWallpaperService
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import common.TrackFormat
import common.TrackGroupInfo
import contentinfo.ContentBuilder
import contentinfo.LegacyContentBuilder
import contentinfo.ViewContent
import ime.InputContent
import inputcontent.ContentPayload
import logging.LogHelper
import messaging.MessageHandler
import messaging.MethodHandler
import messaging.MethodInvocation
import messaging.MethodResult
import messaging.Reply
import numbers.Ranges
import seeking.StreamMetadata
import seeking.TimestampConverter
import trackselection.SelectableTrack
import trackselection.SelectionParameters
import trackselection.TrackInfoFactory
import widget.ReceivingEditText

import io.flutter.embedding.android.KeyChannelResponder
import io.flutter.embedding.android.KeyboardManager
import io.flutter.embedding.engine.systemchannels.KeyEventChannel
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.flutter.plugins.webviewflutter.GeneratedAndroidWebView
import io.flutter.util.ViewUtils

import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal._UtilJvmKt

import org.json.JSONException

/**
 * target is cast again on every call rather than stored typed, so one class can carry any
 * supported target; kind is read only by methods with more than one possible target and is ignored
 * by the rest.
 */
class CallbackAdapter(val target: Any, val kind: Int) : MethodHandler, EventListener.Factory,
    OnSuccessListener<Any?>,
    CodecScorer,
    TrackInfoFactory,
    ViewUtils.ViewVisitor,
    TimestampConverter,
    SynchronizationGuard.CriticalSection<Any?>,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>, Transformer<Any?, Any?>,
    KeyEventChannel.EventResponseHandler,
    OnCompleteListener<Any?>,
    Reply,
    MessageHandler {

    /**
     * Ignores kind; target must be an EventListener, and the listener returned for the call is
     * whatever the helper gives back.
     */
    override fun create(call: Call): EventListener {
        return _UtilJvmKt.b(target as EventListener, call)
    }

    override fun run(view: View): Boolean {
        return ViewUtils.b(target as Array<Class<*>>, view)
    }

    /**
     * Converts microseconds to a sample index as timeUs * sampleRate / 1,000,000, passed with the
     * bounds 0 and totalSamples - 1; multiplying before dividing keeps precision. Example:
     * 2,500,000 µs at 44,100 Hz gives 110,250 before bounding, and a negative time meets the lower
     * bound 0.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        val metadata: StreamMetadata = target as StreamMetadata
        return Ranges.constrain(timeUs * metadata.sampleRate / 1_000_000L, 0, metadata.totalSamples - 1)
    }

    /**
     * Builds one SelectableTrack per track index in order, each sharing the position, group and
     * SelectionParameters target but with its own index and support entry; an empty group yields
     * an empty list.
     */
    override fun create(position: Int, group: TrackGroupInfo, formatSupport: IntArray): FrozenList {
        val builder = Lists.builder()

        // formatSupport is read at the same index, so it needs at least group.length entries.
        for (i in 0..<group.length) {
            val support = formatSupport[i]
            // The cast repeats for each track but always yields the same parameters object.
            val parameters = target as SelectionParameters

            builder.add(SelectableTrack(position, group, i, parameters, support))

        }


        return builder.build()
    }

    /**
     * Turns content committed by an input method into a receive-content request on the wrapped
     * ReceivingEditText.
     */
    fun commitContent(info: ContentPayload, flags: Int, bundle: Bundle?): Boolean {
        var bundle = bundle
        // Permission is requested and the content info added to the extras only from API 25 and
        // only when the read-URI grant flag is set; otherwise bundle passes through unchanged and
        // may stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                (info.content as InputContent).requestPermission()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e
                )
                // A failed permission request ends the commit as not handled, before any clip or
                // request is built.
                return false
            }
            val parcelable = (info.content as InputContent).unwrap() as Parcelable
            if (bundle == null) {
                bundle = Bundle()
            } else {
                // The caller's bundle is copied rather than changed, so the extra added next does
                // not leak back into it.
                bundle = Bundle(bundle)
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }

        val content = info.content as InputContent
        // The clip has a single item holding the content URI, labelled with the content's
        // description.
        val data = ClipData(content.description, ClipData.Item(content.contentUri()))

        val builder: ContentBuilder
        // API 31 and above build through ContentPayload with the input-method source, while older
        // versions fill a LegacyContentBuilder's fields; both then get the same link URI and
        // extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder = ContentPayload(data, ContentInfo.SOURCE_INPUT_METHOD)
        } else {
            builder = LegacyContentBuilder()
            builder.clip = data
            builder.source = ContentInfo.SOURCE_INPUT_METHOD
        }

        builder.setLinkUri(content.linkUri())
        builder.setExtras(bundle)

        // true when the view consumed all of the content
        val request = builder.build()
        return ViewContent.performReceiveContent(target as ReceivingEditText, request) == null
    }

    @Throws(InterruptedException::class, ExecutionException::class, JSONException::class)
    override fun then(task: Task<Any?>): Any? {
        // Continuation for Play services tasks: kinds 19, 20 and 21 each select a target type, and
        // any other kind treats target as a SuccessContinuation; the declared exceptions propagate
        // to the task chain.
        return when (kind) {
            19 -> SessionReportingCoordinator.b(
                target as SessionReportingCoordinator,
                task
            )
            20 -> Utils.a(
                target as CountDownLatch,
                task
            )

            21 -> CrashlyticsWorker.d(
                target as Runnable,
                task
            )

            else -> CrashlyticsWorker.e(
                target as SuccessContinuation<*, *>,
                task
            )
        }
    }

    /**
     * Scores a codec 1 when its MIME type equals the track's sample MIME type or CodecLookup's
     * alternative MIME type and it reports the format as supported, otherwise 0. Example: a codec
     * matching sampleMimeType that does not support the format scores 0.
     */
    override fun score(codecInfo: Any): Int {
        val info = codecInfo as CodecInfo

        var flag = false
        val format = target as TrackFormat
        val sampleMimeType = format.sampleMimeType
        val mimeType = info.mimeType
        // The exact match is tested first, so the alternative MIME type is looked up only when the
        // first comparison fails.
        if (mimeType == sampleMimeType) {
            flag = true
        } else if (mimeType == CodecLookup.alternativeMimeType(
                format
            )
        ) {
            flag = true
        }
        return if (flag && info.isFormatSupported(format, false)) 1 else 0
    }

    override fun apply(event: Any?): Any? {
        // Each event is cast to a nullable SessionEvent before it reaches the logger helper; any
        // other event type throws ClassCastException.
        return EventGDTLogger.a(target as EventGDTLogger, event as SessionEvent?)
    }

    override fun execute(): Any? {
        // Runs inside a SynchronizationGuard critical section: kind 13 cleans up the event store,
        // 14 loads client metrics, 15 takes the Uploader, and any other kind the WorkInitializer;
        // the branch's value is returned.
        return when (kind) {
            13 -> (target as EventStore).cleanUp()
            14 -> (target as ClientHealthMetricsStore).loadClientMetrics()
            15 -> Uploader.c(
                target as Uploader
            )
            else -> WorkInitializer.a(target as WorkInitializer)
        }
    }

    /**
     * The result, which may be null, is forwarded unchanged to the wrapped ResultCallback.
     */
    override fun onSuccess(result: Any?) {
        val callback = target as ResultCallback
        callback.invoke(result)
    }

    @Suppress("UNCHECKED_CAST")
    override fun handle(provider: Provider<Any?>) {
        // Kind 17 sends the provider to the native-component proxy and any other kind to the
        // remote-config listener; because generic casts are unchecked, a provider of the wrong
        // type fails only when it is used.
        when (kind) {
            17 -> {
                val proxy = target as CrashlyticsNativeComponentDeferredProxy
                CrashlyticsNativeComponentDeferredProxy.b(
                    proxy,
                    provider as Provider<CrashlyticsNativeComponent>
                )
            }

            else -> {
                val listener = target as CrashlyticsRemoteConfigListener
                RemoteConfigDeferredProxy.a(listener, provider as Provider<FirebaseRemoteConfigInterop>)
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        // Called whether the task succeeded or failed; the task and the wrapped Flutter result go
        // to the Firebase core plugin helper.
        FlutterFirebaseCorePlugin.h(target as GeneratedAndroidFirebaseCore.Result<*>, task)
    }

    override fun onFrameworkResponse(isEventHandled: Boolean) {
        // Passes the framework's handled or unhandled decision for one key event to the wrapped
        // keyboard callback.
        KeyChannelResponder.a(target as KeyboardManager.Responder.OnKeyEventHandledCallback, isEventHandled)
    }

    override fun onMessage(message: Any?, reply: Reply) {
        // Incoming channel message: kind 27 routes to the custom-view-callback host API and any
        // other kind to the download-listener host API, with reply passed along so the handler can
        // answer the sender.
        when (kind) {
            27 -> io.flutter.plugins.webviewflutter.d_2.b(
                target as GeneratedAndroidWebView.CustomViewCallbackHostApi,
                message,
                reply
            )

            else -> io.flutter.plugins.webviewflutter.e_2.b(
                target as GeneratedAndroidWebView.DownloadListenerHostApi,
                message,
                reply
            )
        }
    }

    override fun reply(value: Any?) {
        // Outgoing reply: kind 26 is for the custom-view-callback Flutter API and any other kind
        // for the download-listener one, so these use kind values separate from onMessage.
        when (kind) {
            26 -> GeneratedAndroidWebView.CustomViewCallbackFlutterApi.a(
                target as GeneratedAndroidWebView.CustomViewCallbackFlutterApi.Reply<*>,
                value
            )

            else -> GeneratedAndroidWebView.DownloadListenerFlutterApi.a(
                target as GeneratedAndroidWebView.DownloadListenerFlutterApi.Reply<*>,
                value
            )
        }
    }


    @Throws(IOException::class)
    override fun onMethodCall(call: MethodInvocation, result: MethodResult) {

        val mainActivity = target as MainActivity

        if (call.method == "setWallpaper") {

            Log.e("Pribtwallpaper", "logpribted")

            // setWallpaper expects a list holding the image file path and then an Int passed on as
            // which; any other shape throws ClassCastException or IndexOutOfBoundsException.
            val path = (call.arguments as ArrayList<*>)[0] as String
            val appContext = mainActivity.applicationContext
            val which = (call.arguments as ArrayList<*>)[1] as Int
            // decodeFile returns null for a missing or undecodable file, and that null bitmap is
            // what gets passed on.
            val textureBitmap = BitmapFactory.decodeFile(path)

            // 0 on success, 1 when the wallpaper could not be set
            var error = 0
            val wm = WallpaperManager.getInstance(appContext)
            if (wm != null) {
                try {
                    // Only an IOException from setting the bitmap is caught; it turns error into
                    // 1, which is answered as an UNAVAILABLE error.
                    WallpaperCompat.setBitmap(wm, textureBitmap, which)
                } catch (e: IOException) {
                    error = 1
                }
            }

            LogHelper.logValue(error, "setWallpaper = ", "setWallpaper")
            // On success the reply value is the number 0.
            if (error == 0) result.success(error)
            else result.error("UNAVAILABLE", "", null)
        } else if (call.method == "myKotlinFunction") {
            // myKotlinFunction expects the arguments to be a single String holding the live
            // wallpaper path.
            val path = call.arguments as String

            Log.e("live wallpaper path", path)

            // The path is saved under liveWallPaperUrl before the picker opens; apply writes
            // asynchronously and returns at once.
            val editor =
                mainActivity.getSharedPreferences("DiwaliGreeting", Context.MODE_PRIVATE).edit()
            editor.putString("liveWallPaperUrl", path)
                .apply()
            val service = VideoLiveWallpaperService()
            Log.e("myWallpaperArg", "path = $path")
            // Static fields on the service class are set here: the activity as context and
            // setToWallPaper as false, with count reset to 0 after the picker is launched.
            VideoLiveWallpaperService.context = mainActivity
            VideoLiveWallpaperService.setToWallPaper = false
            Log.e("myWallpaperArg", "setToWallPaper = false")
            Log.e("myWallpaperArg", "count = ${VideoLiveWallpaperService.count}")
            val wm = WallpaperManager.getInstance(mainActivity)
            // The current wallpaper is cleared before the system live-wallpaper picker is shown.
            wm.clear()
            Log.e("myWallpaperArg", "Start service")
            // ACTION_CHANGE_LIVE_WALLPAPER with the component extra opens the system preview for
            // VideoLiveWallpaperService.
            val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            Log.e("myWallpaperArg", "in apply")
            intent.putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(
                    mainActivity,
                    VideoLiveWallpaperService::class.java
                )
            )
            Log.e("myWallpaperArg", "After extra")
            // NEW_TASK together with CLEAR_TASK starts the picker as the root of a fresh task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            Log.e("myWallpaperArg", "after flag")
            mainActivity.startActivity(intent)
            Log.e("myWallpaperArg", "All Done success")
            VideoLiveWallpaperService.count = 0
            Log.e("myWallpaperArg", "videoFilePath = ${service.videoFilePath}")
            Log.e("live wallpaper path response", "response Success Result")
            // Success is reported once the picker has been launched, not once the user confirms
            // the wallpaper.
            result.success("Success Result")

        } else {
            result.notImplemented()
        }
    }


}
