/*
 * Runs one relaunch step chosen by kind: 1 hands the token to the lifecycle callbacks, and any
 * other kind unregisters those callbacks from the application.
 */
package runnables

import android.app.Application
import compat.RelaunchLifecycleCallbacks

/** A step of an activity relaunch. */
class IndexedTask(val kind: Int, val target: Any, val argument: Any) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (target as RelaunchLifecycleCallbacks).token = argument
            else -> (target as Application).unregisterActivityLifecycleCallbacks(argument as RelaunchLifecycleCallbacks)
        }
    }
}
