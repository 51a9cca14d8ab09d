/*
 * The three ways to answer a method call: success, error, or not implemented.
 */
package messaging

interface MethodResult {
    fun success(result: Any?)
    fun error(code: String, message: String?, details: Any?)
    fun notImplemented()
}
