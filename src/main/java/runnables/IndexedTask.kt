package runnables

import android.app.Application
import compat.RelaunchLifecycleCallbacks

/** A step of an activity relaunch. */
class IndexedTask(val kind: Int, val a: Any, val b: Any) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (a as RelaunchLifecycleCallbacks).token = b
            else -> (a as Application).unregisterActivityLifecycleCallbacks(b as RelaunchLifecycleCallbacks)
        }
    }
}
