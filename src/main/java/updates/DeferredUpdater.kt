/*
 * Runs its given work each time update is called.
 */
package updates

class DeferredUpdater(private val work: Runnable) {
    fun update() = work.run()
}
