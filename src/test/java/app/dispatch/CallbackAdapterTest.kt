/*
 * Robolectric tests of CallbackAdapter, one class built from a target and a kind number that
 * serves as many kinds of callback, from OkHttp and Play services tasks to Firebase and Flutter
 * hooks. Each test hands the adapter to a caller or calls its interface method directly, then
 * checks what reaches the target. Callbacks that deliver values add them to got, and now makes
 * task listeners run at once.
 */
package app.dispatch

import android.content.ClipDescription
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.net.Uri
import android.os.Bundle
import android.view.*
import android.view.inputmethod.*
import android.widget.*
import callbacks.ResultCallback
import codecs.CodecInfo
import com.google.android.datatransport.runtime.scheduling.jobscheduling.*
import com.google.android.datatransport.runtime.scheduling.persistence.*
import com.google.android.gms.tasks.*
import com.google.firebase.crashlytics.internal.*
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.google.firebase.sessions.*
import common.*
import io.flutter.embedding.android.KeyboardManager
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.flutter.plugins.webviewflutter.GeneratedAndroidWebView.*
import okhttp3.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder
import seeking.StreamMetadata
import trackselection.*
import widget.ReceivingEditText
import java.lang.reflect.Proxy
import java.util.concurrent.*

@RunWith(RobolectricTestRunner::class)
class CallbackAdapterTest {
    private val context = RuntimeEnvironment.getApplication()
    // Runs each task on the calling thread, so listeners have fired before addOnSuccessListener or
    // addOnCompleteListener returns.
    private val now = Executor { it.run() }
    // JUnit makes a new test instance per method, so this list starts empty in each test.
    private val got = ArrayList<Any?>()
    private val failure = IllegalStateException("offline")

    @Test
    fun createGivesTheOneListenerForEveryCall() {
        val listener = object : EventListener() {}
        val factory = CallbackAdapter(listener, 0)
        // A real call from a client built with the adapter as its listener factory.
        val call = OkHttpClient.Builder().eventListenerFactory(factory).build().newCall(Request.Builder().url("http://localhost/").build())
        // Every call should get the wrapped listener back, not a new one.
        assertSame(listener, factory.create(call))
    }

    @Test
    fun runTellsWhetherTheViewIsOfATargetClass() {
        val visitor = CallbackAdapter(arrayOf<Class<*>>(TextView::class.java), 0)
        // EditText extends TextView, so it matches the target class; a plain View does not.
        assertTrue(visitor.run(EditText(context)))
        assertFalse(visitor.run(View(context)))
    }

    @Test
    fun timeUsToTargetTimeGivesTheSampleClampedToTheStream() {
        val converter = CallbackAdapter(StreamMetadata(48000, 48000), 0)
        // At 48000 Hz, 500000 us is half a second, sample 24000; 2 s would be sample 96000,
        // clamped to the last sample 47999; a negative time clamps to 0.
        assertEquals(listOf(24000L, 47999L, 0L), listOf(500_000L, 2_000_000L, -1L).map { converter.timeUsToTargetTime(it) })
    }

    @Test
    fun createMakesAFrozenTrackPerGroupEntry() {
        val parameters = SelectionParameters()
        val group = TrackGroupInfo(2)
        // Position 3 and a two-track group give one track per support entry: indexes 0 and 1 with
        // support 4 and 5.
        val frozen = CallbackAdapter(parameters, 0).create(3, group, intArrayOf(4, 5))
        val tracks = frozen.map { it as SelectableTrack }
        assertEquals(listOf("3 0 4", "3 1 5"), tracks.map { "${it.rendererIndex} ${it.trackIndex} ${it.support}" })
        assertTrue(tracks.all { it.group === group && it.parameters === parameters })
        // The cast reaches the Java add that Kotlin's read-only List hides, and the frozen list
        // must refuse it.
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "UNCHECKED_CAST")
        assertThrows(UnsupportedOperationException::class.java) { (frozen as java.util.List<Any?>).add(null) }
    }

    @Test
    fun commitContentDeliversTheKeyboardsContentToTheView() {
        val view = ReceivingEditText(context)
        // Records each delivered ContentInfo; returning null tells the view all of it was
        // consumed.
        view.setOnReceiveContentListener(arrayOf("image/*")) { _, content -> got.add(content); null }
        val uri = Uri.parse("content://greetings/diya.png")
        val info = InputContentInfo(uri, ClipDescription("diya", arrayOf("image/png")))
        val bundle = Bundle()
        // as a keyboard commits it, through the view's input connection
        assertTrue(view.onCreateInputConnection(EditorInfo()).commitContent(info, 1, bundle))
        val content = got.single() as ContentInfo
        assertEquals(uri, content.clip.getItemAt(0).uri)
        // The keyboard's InputContentInfo should travel in the extras under the androidx key,
        // while the bundle the keyboard passed stays empty.
        assertSame(info, content.extras!!.getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", InputContentInfo::class.java))
        assertTrue(bundle.isEmpty)

        // a grant that is refused: nothing is delivered
        val token = Class.forName("com.android.internal.inputmethod.IInputContentUriToken")
        // Gives the content info a URI token whose every call throws SecurityException, so
        // requesting permission fails.
        info.javaClass.getMethod("setUriToken", token).invoke(info,
            Proxy.newProxyInstance(token.classLoader, arrayOf(token)) { _, _, _ -> throw SecurityException() })
        // With the grant refused, the commit should return false and the listener should receive
        // nothing more.
        assertFalse(view.onCreateInputConnection(EditorInfo()).commitContent(info, 1, null))
        assertEquals(1, got.size)
    }

    @Test
    fun thenWorksOnTheTasksOutcome() {
        val done = Tasks.forResult<Any?>("card")
        val failed = Tasks.forException<Any?>(failure)
        // Kind 19 with a session reporting coordinator returns whether the task succeeded.
        assertEquals(listOf(true, false), listOf(done, failed).map { CallbackAdapter(SessionReportingCoordinator(), 19).then(it) })
        val latch = CountDownLatch(1)
        // Kind 20 counts the latch down and kind 21 runs the Runnable, each once.
        CallbackAdapter(latch, 20).then(done)
        assertEquals(0L, latch.count)
        CallbackAdapter(Runnable { got.add("ran") }, 21).then(done)
        assertEquals(listOf("ran"), got)
        // Kind 0 around a SuccessContinuation feeds it a success value, while a failed task's
        // result carries that same exception.
        val continuation = CallbackAdapter(SuccessContinuation<Any?, Any?> { Tasks.forResult("$it sent") }, 0)
        assertEquals("card sent", (continuation.then(done) as Task<*>).result)
        assertSame(failure, (continuation.then(failed) as Task<*>).exception)
    }

    @Test
    fun scoreIsOneOnlyForACodecThatDecodesTheFormat() {
        // Builds a codec of the given mime advertising 1920x1080 video and scores the format
        // against it at kind 0.
        fun score(format: TrackFormat, mime: String) = CallbackAdapter(format, 0).score(CodecInfo(mime, CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createVideoFormat(mime, 1920, 1080)).setColorFormats(intArrayOf(0x7f420888))
            .setProfileLevels(arrayOf(CodecProfileLevel().apply { profile = 1; level = 0x800 })).build()))
        assertEquals(1, score(TrackFormat("video/avc", 1280, 720), "video/avc"))
        // The dolby-vision mime maps to video/hevc in CodecLookup, so an HEVC decoder is expected
        // to score 1 too.
        assertEquals(1, score(TrackFormat("video/dolby-vision", 1280, 720), "video/hevc"))
        // 8192 by 8192 should lie outside what the built codec supports, scoring 0.
        assertEquals(0, score(TrackFormat("video/avc", 8192, 8192), "video/avc"))
        // An AVC format has no alternative mime, so an HEVC codec is expected to score 0.
        assertEquals(0, score(TrackFormat("video/avc"), "video/hevc"))
    }

    @Test
    fun transportJobsDoTheirWork() {
        val event = SessionEvent()
        // Kind 0 on the GDT logger should encode the event's toString as bytes.
        assertArrayEquals(event.toString().toByteArray(), CallbackAdapter(EventGDTLogger(), 0).apply(event) as ByteArray)
        // Kinds 13 and 14 return whatever the store lambdas give.
        assertEquals(7, CallbackAdapter(EventStore { 7 }, 13).execute())
        assertSame(event, CallbackAdapter(ClientHealthMetricsStore { event }, 14).execute())
        val uploader = Uploader().also { CallbackAdapter(it, 15).execute() }
        val initializer = WorkInitializer().also { CallbackAdapter(it, 0).execute() }
        // Kind 15 should upload once, and kind 0 on the initializer should schedule once.
        assertEquals(listOf(1, 1), listOf(uploader.uploads, initializer.schedulings))
    }

    @Test
    fun taskListenersHearTheOutcome() {
        // Kind 0 on a ResultCallback passes a task's success value on.
        Tasks.forResult<Any?>("lamp").addOnSuccessListener(now, CallbackAdapter(ResultCallback { got.add(it) }, 0))
        val result = object : GeneratedAndroidFirebaseCore.Result<Any?> {
            override fun success(result: Any?) { got.add(result) }
            override fun error(error: Throwable) { got.add(error) }
        }
        // Kind 0 on a Firebase core Result should report success with the value and failure with
        // the exception, in that order.
        Tasks.forResult<Any?>("app").addOnCompleteListener(now, CallbackAdapter(result, 0))
        Tasks.forException<Any?>(failure).addOnCompleteListener(now, CallbackAdapter(result, 0))
        assertEquals(listOf("lamp", "app", failure), got)
    }

    @Test
    fun handleTakesWhatTheProviderGives() {
        val component = object : CrashlyticsNativeComponent {}
        // Kind 17 hands the provider's component to the deferred proxy.
        val proxy = CrashlyticsNativeComponentDeferredProxy().also { CallbackAdapter(it, 17).handle(Provider { component }) }
        val listener = CrashlyticsRemoteConfigListener { }
        // Kind 0 should subscribe the listener on the remote config interop the provider gives, so
        // the subscriber recorded is the listener itself.
        CallbackAdapter(listener, 0).handle(Provider { FirebaseRemoteConfigInterop { _, subscriber -> got.add(subscriber) } })
        assertSame(component, proxy.component)
        assertEquals(listOf(listener), got)
    }

    @Test
    fun flutterCallbacksGetTheirValues() {
        // The key-event callback receives the handled flag passed to onFrameworkResponse.
        CallbackAdapter(KeyboardManager.Responder.OnKeyEventHandledCallback { got.add(it) }, 0).onFrameworkResponse(true)
        // Kinds 27 and 0 on the host APIs should answer each message with the API's return for its
        // first argument; kinds 26 and 0 on the replies pass the value straight on.
        CallbackAdapter(CustomViewCallbackHostApi { "hidden ${it[0]}" }, 27).onMessage(listOf(1)) { got.add(it) }
        CallbackAdapter(DownloadListenerHostApi { "created ${it[0]}" }, 0).onMessage(listOf(2)) { got.add(it) }
        CallbackAdapter(CustomViewCallbackFlutterApi.Reply<Any?> { got.add(it) }, 26).reply("shown")
        CallbackAdapter(DownloadListenerFlutterApi.Reply<Any?> { got.add(it) }, 0).reply("saved")
        assertEquals(listOf(true, "hidden 1", "created 2", "shown", "saved"), got)
    }
}
