/*
 * Handles one named method call, answering through a MethodResult.
 */
package messaging

fun interface MethodHandler {
    fun onMethodCall(call: MethodInvocation, result: MethodResult)
}
