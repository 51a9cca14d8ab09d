/*
 * Maps a time in microseconds to a target position.
 */
package seeking

fun interface TimestampConverter {
    fun timeUsToTargetTime(timeUs: Long): Long
}
