package mediacodec

/** What an asynchronous codec reported; a flush drops its input buffers. */
class AsyncCodecCallback {
    val lock = Any()
    var shutDown = false
    var pendingFlushCount = 0L
    var error: IllegalStateException? = null
    val availableInputBuffers = ArrayDeque<Int>()

    fun setPendingError(e: IllegalStateException) {
        error = e
    }

    fun flushInternal() = availableInputBuffers.clear()
}
