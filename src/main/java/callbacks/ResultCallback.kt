/*
 * Single-method callback that receives one value, which may be null.
 */
package callbacks

fun interface ResultCallback {
    fun invoke(value: Any?)
}
