/*
 * Holds one Runnable that only the companion's perform runs, on the calling thread.
 */
package activity

class ActivityTask(private val action: Runnable) {
    companion object {
        fun perform(task: ActivityTask) = task.action.run()
    }
}
