/*
 * Logs the prefix followed by the value at debug level under the tag.
 */
package logging

import android.util.Log

object LogHelper {
    fun logValue(value: Any?, prefix: String, tag: String) = Log.d(tag, prefix + value)
}
