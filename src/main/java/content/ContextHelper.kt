/*
 * Fetches a typed system service, throwing if the context gives null.
 */
package content

import android.content.Context

object ContextHelper {
    fun <T> getSystemService(context: Context, serviceClass: Class<T>): T = context.getSystemService(serviceClass)!!
}
