/*
 * Clamps a value into min..max; if min exceeds max, min is returned.
 */
package numbers

object Ranges {
    fun constrain(value: Long, min: Long, max: Long): Long = maxOf(min, minOf(value, max))
}
