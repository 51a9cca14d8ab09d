/*
 * Runs one of many small deferred actions, chosen by kind, against a wrapped target, so a single
 * Runnable class can be posted to handlers and executors for lifecycle, UI, media codec, font
 * loading, Firebase and queue work. Each branch casts target to the type it needs and acts on it.
 * Kinds 0 to 24 have their own branches, and any other value treats target as an
 * AnalyticsCollector. The branches share no state with each other: each touches only its own
 * target's fields, some of them under that target's lock. A target of the wrong type throws
 * ClassCastException when the task runs.
 */
package app.dispatch

import android.app.Activity
import android.graphics.Typeface
import android.os.Build
import android.os.HandlerThread
import android.os.Trace
import android.provider.FontsContract
import android.view.View
import android.view.inputmethod.InputMethodManager

import activity.ActivityTask
import activity.FullyDrawnExecutor
import analytics.AnalyticsCollector
import analytics.EventInvoker
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import compat.ActivityRelauncher
import compat.RelaunchLifecycleCallbacks
import content.ContextHelper
import counting.CountdownTracker
import emoji.FontRequestLoader
import endicon.ClearTextEndIcon
import endicon.DropdownEndIcon
import mediacodec.AsyncCodecCallback
import metadata.EmojiMetadata
import queue.TaskQueue
import replies.PendingReply
import runnables.IndexedTask
import sidesheet.SettleTracker
import typeface.TypefaceHelper
import updates.DeferredUpdater
import util.BufferUtils
import work.ScheduledJob

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.installations.FirebaseInstallations

import io.flutter.plugins.webviewflutter.InstanceManager

import java.nio.MappedByteBuffer

class TaskRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run(): Unit {
        when (kind) {
            0 -> {
                val monitor = target as InactivityMonitor

                // five minutes
                if (monitor.idleMs >= 300_000L) {
                    // Only once idle time reaches 300,000 ms is the owner's session marked expired
                    // and idleMs reset to 0, so another full interval must pass before it expires
                    // again; below that threshold nothing changes.
                    val state = monitor.owner.session
                    state.expired = true

                    monitor.idleMs = 0L
                }
            }
            1 -> {
                val job = target as ScheduledJob
                job.execute()
            }
            2 -> {
                val activity = target as Activity
                // An activity that is already finishing is left alone.
                if (activity.isFinishing) return
                // From API 28 recreate is called directly. Earlier versions try a reflective
                // relaunch when a stop-method handle exists (and, on API 26/27, the relaunch
                // method too); a missing token or thread, or any throwable, falls back to plain
                // recreate.
                fun recreateActivity() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        activity.recreate()
                        return
                    }
                    val isOreoOrOreoMr1 = Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
                    val relaunchMethod = ActivityRelauncher.relaunchMethod
                    if ((!isOreoOrOreoMr1 || relaunchMethod != null) &&
                        (ActivityRelauncher.stopMethodTwoArgs != null || ActivityRelauncher.stopMethodThreeArgs != null)
                    ) {
                        try {
                            val activityToken = ActivityRelauncher.tokenField.get(activity)
                            val activityThread = ActivityRelauncher.mainThreadField.get(activity)
                            if (activityToken != null && activityThread != null) {
                                val application = activity.application
                                // The callback is registered and a task posted with the token
                                // before the relaunch; the finally then posts a second task with
                                // the application and callback, so it is queued whether or not the
                                // relaunch throws.
                                val callback = RelaunchLifecycleCallbacks(activity)
                                application.registerActivityLifecycleCallbacks(callback)
                                val handler = ActivityRelauncher.mainHandler
                                handler.post(IndexedTask(1, callback, activityToken))
                                try {
                                    // API 26/27 relaunch through the activity thread, later versions recreate directly
                                    if (isOreoOrOreoMr1) {
                                        // The relaunch method takes nine arguments in the fixed
                                        // order shown, starting with the token; a wrong count or
                                        // order makes the call throw, which lands in the catch and
                                        // falls back to recreate.
                                        val arr = arrayOfNulls<Any>(9)
                                        arr[0] = activityToken
                                        arr[1] = null
                                        arr[2] = null
                                        arr[3] = 0
                                        arr[4] = false
                                        arr[5] = null
                                        arr[6] = null
                                        arr[7] = false
                                        arr[8] = false
                                        relaunchMethod.invoke(activityThread, *arr)
                                    } else {
                                        activity.recreate()
                                    }
                                } finally {
                                    handler.post(IndexedTask(2, application, callback))
                                }
                                // Returning here skips the fallback recreate once the reflective
                                // path has run.
                                return
                            }
                        } catch (ignored: Throwable) {
                            // fall back to a plain recreate below
                        }
                    }
                    activity.recreate()
                }
                recreateActivity()
            }
            3 -> {
                val callback = target as AsyncCodecCallback

                // Under the callback's lock, nothing happens after shutdown; otherwise one pending
                // flush is consumed. A count of exactly 0 flushes, and below 0 an
                // IllegalStateException is recorded as the pending error. Example: two queued
                // flushes count down 1 then 0, so only the second run flushes.
                synchronized(callback.lock) {
                    if (callback.shutDown) return

                    callback.pendingFlushCount--

                    if (callback.pendingFlushCount <= 0L) {
                        if (callback.pendingFlushCount < 0)
                            callback.setPendingError(IllegalStateException())
                        else callback.flushInternal()
                    }
                }
            }
            4 -> {
                val reply = target as PendingReply
                // The source is read on the thread running this task, and the value is sent as the
                // reply's success result.
                reply.result.success(reply.source.read())

            }
            5 -> {
                val thread = target as HandlerThread
                thread.quit()
            }
            6 -> {
                val updater = target as DeferredUpdater
                updater.update()

            }
            7 -> {
                val layoutManager = target as CarouselLayoutManager
                layoutManager.l0()
            }
            8 -> {
                val holder = target as ToastHolder
                // A null toast is skipped silently.
                holder.toast?.show()
            }
            9 -> {
                val view = target as View
                // SHOW_IMPLICIT asks for the soft keyboard for this view without forcing it.
                val imm = ContextHelper.getSystemService(view.context, InputMethodManager::class.java)
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
            10 -> {
                val tracker = target as CountdownTracker

                // The counter is decremented before the check: reaching exactly 0 calls onFinished
                // once, and going below 0 throws with the new value. Example: 1 becomes 0 and
                // finishes, and a further run makes it -1 and throws.
                tracker.remaining--
                val count: Int = tracker.remaining
                if (count <= 0) {
                    if (count < 0) throw IllegalStateException(tracker.remaining.toString())
                    else tracker.callback.onFinished()
                }
            }

            11 -> {
                val tracker = target as SettleTracker


                // posted is cleared first, so the tracker reads as not posted while it decides
                // whether to keep settling.
                tracker.posted = false
                val behavior = tracker.behavior as SideSheetBehavior<*>

                val dragHelper = behavior.i
                // While the drag helper still reports settling, the tracker continues toward
                // targetState; otherwise targetState is passed on only when h is 2.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.continueSettlingToState(tracker.targetState)
                } else if (behavior.h == 2) {
                    behavior.r(tracker.targetState)
                }
            }
            12 -> {
                val owner = target as ProcessLifecycleOwner
                val count = owner.resumedCounter
                val registry = owner.registry

                // ON_PAUSE is sent when no activity is resumed, and ON_STOP when none is started
                // and a pause was already sent, so a stop always comes after a pause from this run
                // or an earlier one.
                if (count == 0) {
                    owner.pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }

                if (owner.startedCounter == 0 && owner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.stopSent = true
                }
            }
            13 -> {
                val icon = target as ClearTextEndIcon
                icon.animateIcon(true)
            }
            14 -> {
                val delegate = target as DropdownEndIcon
                // Both the end icon's checked state and dropdownPopupDirty follow whether the
                // popup is showing right now.
                val popupShowing = delegate.autoCompleteTextView.isPopupShowing
                delegate.setEndIconChecked(popupShowing)
                delegate.dropdownPopupDirty = popupShowing
            }
            15 -> {
                val layout = target as TextInputLayout
                layout.v.requestLayout()
            }
            16 -> {
                val initializer = target as WorkInitializer
                WorkInitializer.b(initializer)
            }
            17 -> {
                val picker = target as com.google.android.material.timepicker.e_2

                picker.m()
            }

            18 -> {
                val installations = target as FirebaseInstallations
                FirebaseInstallations.d(installations)

            }
            19 -> {
                val executor = target as FullyDrawnExecutor

                // run the pending runnable once, then clear it
                val runnable = executor.currentRunnable
                if (runnable != null) {
                    runnable.run()
                    // currentRunnable is cleared only after run returns; if the runnable throws,
                    // the field still holds it.
                    executor.currentRunnable = null
                }
            }
            20 -> {
                val task = target as ActivityTask

                ActivityTask.perform(task)
            }
            21 -> {
                val loader = target as FontRequestLoader

                synchronized(loader.lock) {
                    // If the callback is already gone when checked under the lock, the load is
                    // abandoned before any font fetch.
                    if (loader.callback == null) {
                        return
                    }
                }

                val repo: EmojiMetadata
                try {
                    // The fetch runs outside the lock, so the callback may be cleared meanwhile;
                    // onLoaded and onFailed therefore re-read it under the lock with a null-safe
                    // call.
                    val fontInfo = loader.retrieveFontInfo()

                    val resultCode = fontInfo.resultCode
                    if (resultCode == FontsContract.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
                        synchronized(loader.lock) {}
                    }

                    // A non-zero result is thrown and reaches the catch below, which reports it
                    // through onFailed.
                    if (resultCode != FontsContract.Columns.RESULT_CODE_OK) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    } else {
                        try {
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                            // The typeface is built from the single font info with NORMAL style,
                            // and the font file is then memory-mapped from its URI to read the
                            // metadata.
                            val typeface: Typeface? = TypefaceHelper.impl.createFromFontInfo(loader.context, arrayOf(fontInfo), Typeface.NORMAL)


                            val buffer: MappedByteBuffer? = BufferUtils.mmap(loader.context, fontInfo.uri)
                            // A missing buffer or typeface is also routed to onFailed through the
                            // catch.
                            if (buffer == null || typeface == null) {
                                throw RuntimeException("Unable to open file.")
                            } else try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create")
                                // The trace sections nest, with the outer one covering typeface
                                // and mapping and the inner one metadata creation; each ends in a
                                // finally, so an exception still closes both.
                                repo = EmojiMetadata(typeface, BufferUtils.readMetadata(buffer))
                            } finally {
                                Trace.endSection()
                            }
                        } finally {
                            Trace.endSection()
                        }

                        // onLoaded runs under the lock and cleanUp outside it; both sit inside the
                        // try, so an exception from either is also caught below and reported
                        // through onFailed.
                        synchronized(loader.lock) {
                            loader.callback?.onLoaded(repo)
                        }
                        loader.cleanUp()
                    }

                } catch (e: Throwable) {
                    synchronized(loader.lock) {
                        loader.callback?.onFailed(e)
                    }
                    loader.cleanUp()
                }
            }
            22 -> {
                val platformView = target as io.flutter.plugin.platform.w_2
                platformView.i(false)
            }
            23 -> {
                val manager = target as InstanceManager
                InstanceManager.a(manager)
            }
            24 -> {
                val queue = target as TaskQueue

                // Runs pending tasks front to back only while no task is active, removing each one
                // after it runs; a task that sets activeTask stops the loop and leaves later tasks
                // queued, and a task that throws stays at the head.
                while (true) {
                    if (queue.pendingTasks.isEmpty() || queue.activeTask != null) {
                        break
                    }
                    val pending = queue.pendingTasks[0]
                    pending.runnable.run()
                    queue.pendingTasks.removeAt(0)
                }
            }

            else -> {
                // Any kind above 24 lands here: an event is sent with the current event time
                // first, and only then are the collector's listeners released.
                val collector = target as AnalyticsCollector

                collector.sendEvent(collector.currentEventTime(), 1028, EventInvoker(12))
                collector.listeners.release()
            }
        }
    }
}
