/*
 * Runs its given work each time execute is called.
 */
package work

class ScheduledJob(private val work: Runnable) {
    fun execute() = work.run()
}
