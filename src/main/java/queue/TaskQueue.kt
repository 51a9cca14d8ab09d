/*
 * Tasks waiting to run in order, plus the one currently active, if any.
 */
package queue

import jobs.QueuedTask

class TaskQueue {
    val pendingTasks = ArrayList<QueuedTask>()
    var activeTask: QueuedTask? = null
}
