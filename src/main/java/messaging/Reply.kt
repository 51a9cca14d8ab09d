/*
 * Sends back one reply value, which may be null.
 */
package messaging

fun interface Reply {
    fun reply(value: Any?)
}
