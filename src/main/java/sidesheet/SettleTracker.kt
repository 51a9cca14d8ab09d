package sidesheet

import android.os.Handler
import android.os.Looper
import app.dispatch.TaskRunnable

/** Settles a side sheet, one step per main-loop turn. */
class SettleTracker(val behavior: Any, var targetState: Int) {
    var posted = false

    fun continueSettlingToState(state: Int) {
        targetState = state
        if (!posted) {
            posted = true
            Handler(Looper.getMainLooper()).post(TaskRunnable(this, 11))
        }
    }
}
