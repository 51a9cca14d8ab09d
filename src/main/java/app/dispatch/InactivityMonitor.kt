/*
 * Holds an idle time in milliseconds for an owner whose session can expire.
 */
package app.dispatch

class InactivityMonitor(val owner: Owner) {
    var idleMs = 0L

    class Owner(val session: SessionState)
}
