/*
 * A method name with its arguments, which may be null.
 */
package messaging

class MethodInvocation(val method: String, val arguments: Any?)
