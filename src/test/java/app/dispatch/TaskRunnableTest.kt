/*
 * Robolectric tests of TaskRunnable, which runs one action on a target object picked by a kind
 * number. Each test builds a target, runs the chosen kind directly and checks the target's state
 * afterwards, idling the main looper where an action posts work. Actions that report back add to
 * ran.
 */
package app.dispatch

import android.app.Activity
import android.os.*
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.*
import activity.*
import analytics.AnalyticsCollector
import androidx.lifecycle.*
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.e_2
import com.google.firebase.installations.FirebaseInstallations
import counting.CountdownTracker
import endicon.*
import io.flutter.plugin.platform.w_2
import io.flutter.plugins.webviewflutter.InstanceManager
import jobs.QueuedTask
import mediacodec.AsyncCodecCallback
import messaging.MethodResult
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import queue.TaskQueue
import replies.PendingReply
import sidesheet.SettleTracker
import updates.DeferredUpdater
import work.ScheduledJob

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    private val context = RuntimeEnvironment.getApplication()
    private val ran = ArrayList<Any?>()

    /**
     * Calls run directly, so the action happens on the test thread before this returns.
     */
    private fun run(target: Any, kind: Int) = TaskRunnable(target, kind).run()

    /**
     * Runs every message waiting on Robolectric's paused main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun idleSessionExpiresAfterFiveMinutes() {
        val session = SessionState()
        val monitor = InactivityMonitor(InactivityMonitor.Owner(session))
        // 299999 ms is one short of five minutes, so nothing changes; at 300000 the session
        // expires and the idle time resets to 0.
        monitor.idleMs = 299_999
        run(monitor, 0)
        assertEquals("false 299999", "${session.expired} ${monitor.idleMs}")
        monitor.idleMs = 300_000
        run(monitor, 0)
        assertEquals("true 0", "${session.expired} ${monitor.idleMs}")
    }

    @Test
    fun plainKindsDoTheirWork() {
        run(ScheduledJob { ran.add("job") }, 1)
        run(DeferredUpdater { ran.add("update") }, 6)
        run(ActivityTask { ran.add("task") }, 20)
        // Kind 4 answers the result with whatever the source reads.
        run(PendingReply(object : MethodResult {
            override fun success(result: Any?) { ran.add(result) }
            override fun error(code: String, message: String?, details: Any?) {}
            override fun notImplemented() {}
        }) { "reply" }, 4)
        assertEquals(listOf("job", "update", "task", "reply"), ran)
        val thread = HandlerThread("greetings").apply { start() }
        // Kind 5 is expected to end the thread; join waits at most five seconds for it.
        run(thread, 5)
        thread.join(5000)
        assertFalse(thread.isAlive)
    }

    @Test
    fun standInKindsCallTheirMember() {
        // Laid out first so that a fresh layout request can be seen afterwards.
        val view = View(context).apply { layout(0, 0, 1, 1) }
        run(TextInputLayout(view), 15)
        assertTrue(view.isLayoutRequested)
        val carousel = CarouselLayoutManager().also { run(it, 7) }
        val initializer = WorkInitializer().also { run(it, 16) }
        val picker = e_2().also { run(it, 17) }
        val installations = FirebaseInstallations().also { run(it, 18) }
        val platformView = w_2().also { run(it, 22) }
        val instances = InstanceManager().also { run(it, 23) }
        // One run of each kind should bring each counter to 1 and leave the platform view flag
        // false.
        assertEquals(listOf(1, 1, 1, 1, 1, false), listOf(carousel.refreshes, initializer.schedulings, picker.updates,
            installations.registrations, instances.cleanUps, platformView.flag))
    }

    @Test
    fun recreatesAnActivityUnlessItIsFinishing() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val first = controller.get()
        // Kind 2 recreates the activity when the looper runs, so the controller then holds a new
        // instance.
        run(first, 2)
        idle()
        val second = controller.get()
        assertNotSame(first, second)
        second.finish()
        // A finishing activity is left alone and stays the controller's instance.
        run(second, 2)
        idle()
        assertSame(second, controller.get())
    }

    @Test
    fun codecFlushesWhenTheLastPendingFlushRuns() {
        val callback = AsyncCodecCallback()
        // Two pending flushes: the first run only lowers the count to 1 and keeps both buffers;
        // the second reaches 0 and clears them with no error.
        callback.pendingFlushCount = 2
        callback.availableInputBuffers.addAll(listOf(1, 2))
        run(callback, 3)
        assertEquals("1 2", "${callback.pendingFlushCount} ${callback.availableInputBuffers.size}")
        run(callback, 3)
        assertEquals("0 0 null", "${callback.pendingFlushCount} ${callback.availableInputBuffers.size} ${callback.error}")
        // With no flush pending, a run is expected to record an IllegalStateException.
        run(callback, 3)
        assertTrue(callback.error is IllegalStateException)
        callback.shutDown = true
        // Once shut down, the count is expected to stand at -1 after a run.
        run(callback, 3)
        assertEquals(-1L, callback.pendingFlushCount)
    }

    @Test
    fun countdownFinishesOnceThenFails() {
        val tracker = CountdownTracker(3) { ran.add("finished") }
        // Three runs take the count from 3 to 0 and fire the callback once; a fourth should throw
        // with the message -1.
        repeat(3) { run(tracker, 10) }
        assertEquals(listOf("finished"), ran)
        assertEquals("-1", assertThrows(IllegalStateException::class.java) { run(tracker, 10) }.message)
    }

    @Test
    fun sideSheetSettlesToTheTargetState() {
        val behavior = SideSheetBehavior<View>().apply { h = 2; i = SideSheetBehavior.DragHelper().apply { steps = 2 } }
        val tracker = SettleTracker(behavior, 3).apply { posted = true }
        // The tracker starts posted; one run should leave it posted short of the target, and the
        // next looper turn should finish at state 3 and clear the flag.
        run(tracker, 11)
        assertEquals("true 2", "${tracker.posted} ${behavior.h}")
        idle()
        assertEquals("false 3", "${tracker.posted} ${behavior.h}")
    }

    @Test
    fun processLifecyclePausesBeforeItStops() {
        // With one activity resumed, kind 12 is expected to send nothing.
        val owner = ProcessLifecycleOwner().apply { pauseSent = false; stopSent = false; resumedCounter = 1 }
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        owner.registry.addObserver(LifecycleEventObserver { _, event -> ran.add(event) })
        // Drops the events the registry replays to the new observer as it catches up to the
        // resumed state.
        ran.clear()
        run(owner, 12)
        assertEquals(emptyList<Any>(), ran)
        owner.resumedCounter = 0
        owner.startedCounter = 1
        // With nothing resumed but one activity started, only ON_PAUSE is sent; once nothing is
        // started, ON_STOP follows.
        run(owner, 12)
        assertEquals(listOf(Lifecycle.Event.ON_PAUSE), ran)
        owner.startedCounter = 0
        run(owner, 12)
        assertEquals(listOf(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP), ran)
        assertTrue(owner.pauseSent && owner.stopSent)
    }

    @Test
    fun viewKindsShowToastKeyboardAndEndIcons() {
        // Kind 8 with a null toast should show nothing.
        run(ToastHolder(null), 8)
        assertNull(ShadowToast.getLatestToast())
        val toast = Toast.makeText(context, "Happy Diwali", Toast.LENGTH_SHORT).also { run(ToastHolder(it), 8) }
        assertSame(toast, ShadowToast.getLatestToast())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = AutoCompleteTextView(activity).apply { setAdapter(ArrayAdapter(activity, android.R.layout.simple_list_item_1, listOf("Diya"))) }
        activity.setContentView(field)
        // Kind 9 should bring up the soft keyboard for the field inside a set-up activity.
        run(field, 9)
        assertTrue(shadowOf(context.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
        val icon = View(context).apply { visibility = View.GONE }
        // Kind 13 should make the gone icon visible.
        run(ClearTextEndIcon(icon), 13)
        assertEquals(View.VISIBLE, icon.visibility)
        val checkBox = CheckBox(activity).apply { isChecked = true }
        val dropdown = DropdownEndIcon(field, checkBox)
        // With the dropdown closed, kind 14 unchecks the icon and leaves the popup clean; once it
        // shows, the icon is checked and the popup marked dirty.
        run(dropdown, 14)
        assertFalse(checkBox.isChecked || dropdown.dropdownPopupDirty)
        field.showDropDown()
        run(dropdown, 14)
        assertTrue(checkBox.isChecked && dropdown.dropdownPopupDirty)
    }

    @Test
    fun fullyDrawnRunnableRunsOnceUnlessItThrows() {
        val executor = FullyDrawnExecutor()
        executor.currentRunnable = Runnable { ran.add("drawn") }
        // The runnable runs once and is then cleared, so the second run does nothing.
        run(executor, 19)
        run(executor, 19)
        assertEquals(listOf("drawn"), ran)
        val failing = Runnable { throw IllegalStateException() }.also { executor.currentRunnable = it }
        // When the runnable throws, it stays in place rather than being cleared.
        assertThrows(IllegalStateException::class.java) { run(executor, 19) }
        assertSame(failing, executor.currentRunnable)
    }

    @Test
    fun queueDrainsInOrderUntilATaskIsActive() {
        val queue = TaskQueue()
        val third = QueuedTask { ran.add(3) }
        queue.pendingTasks.addAll(listOf(QueuedTask { ran.add(1) }, QueuedTask { ran.add(2); queue.activeTask = third }, third))
        // Tasks run in order until one sets an active task; the third then stays pending.
        run(queue, 24)
        assertEquals(listOf(1, 2), ran)
        assertEquals(listOf(third), queue.pendingTasks)
        val failing = QueuedTask { throw IllegalStateException() }
        queue.activeTask = null
        queue.pendingTasks.add(0, failing)
        // A throwing task is left at the head of the queue.
        assertThrows(IllegalStateException::class.java) { run(queue, 24) }
        assertSame(failing, queue.pendingTasks[0])
    }

    @Test
    fun otherKindsSendTheReleaseEventThenReleaseListeners() {
        val collector = AnalyticsCollector()
        collector.listeners.add(AnalyticsCollector.Listener { time, id, _ -> ran.add(time to id) })
        // An unknown kind such as 99 sends event 1028 at the current time to each listener and
        // then releases them.
        run(collector, 99)
        // The times match because Robolectric's clock does not advance during the test.
        assertEquals(listOf(SystemClock.elapsedRealtime() to 1028), ran)
        assertTrue(collector.listeners.isEmpty())
    }
}
