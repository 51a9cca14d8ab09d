/*
 * Passes each event, with its time, id and invoker, to every added listener in insertion order.
 * currentEventTime reads elapsed time since boot, and release empties the listener list.
 */
package analytics

import android.os.SystemClock

class AnalyticsCollector {
    val listeners = Listeners()

    fun currentEventTime() = SystemClock.elapsedRealtime()

    fun sendEvent(eventTime: Long, eventId: Int, invoker: EventInvoker) {
        for (listener in listeners) listener.onEvent(eventTime, eventId, invoker)
    }

    fun interface Listener {
        fun onEvent(eventTime: Long, eventId: Int, invoker: EventInvoker)
    }

    class Listeners : ArrayList<Listener>() {
        fun release() = clear()
    }
}
