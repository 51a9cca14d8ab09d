/*
 * Holds the single pending Runnable, or null when none is set.
 */
package activity

class FullyDrawnExecutor {
    var currentRunnable: Runnable? = null
}
