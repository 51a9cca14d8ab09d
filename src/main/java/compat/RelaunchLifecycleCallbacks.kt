/*
 * Once its token is set and the tracked activity pauses, posts a stop of that activity through its
 * ActivityThread to the front of the main queue. The activity is forgotten before posting, so at
 * most one stop is posted. The other lifecycle callbacks do nothing.
 */
package compat

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Stops the activity being relaunched as soon as it pauses. */
class RelaunchLifecycleCallbacks(private var activity: Activity?) : Application.ActivityLifecycleCallbacks {
    var token: Any? = null

    override fun onActivityPaused(paused: Activity) {
        // Copied into a local so the null check still holds inside the posted lambda.
        val token = token
        if (paused !== activity || token == null) return
        activity = null
        val thread = ActivityRelauncher.mainThreadField.get(paused)
        // Front of the queue so the stop runs before other main-thread messages already waiting.
        ActivityRelauncher.mainHandler.postAtFrontOfQueue {
            val stop = ActivityRelauncher.stopMethodThreeArgs
            if (stop != null) stop.invoke(thread, token, false, "relaunch")
            else ActivityRelauncher.stopMethodTwoArgs.invoke(thread, token, false)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
