/*
 * Holds one Runnable waiting in a task queue.
 */
package jobs

class QueuedTask(val runnable: Runnable)
