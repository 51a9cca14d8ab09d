/*
 * Pairs a remaining count with a callback for when it runs out.
 */
package counting

class CountdownTracker(var remaining: Int, val callback: Callback) {
    fun interface Callback {
        fun onFinished()
    }
}
