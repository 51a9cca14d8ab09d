/*
 * Wraps a keyboard's committed content info, forwarding its description, URIs and permission
 * request; unwrap gives back the platform object.
 */
package ime

import android.view.inputmethod.InputContentInfo

class InputContent(private val info: InputContentInfo) {
    val description get() = info.description

    fun contentUri() = info.contentUri

    fun linkUri() = info.linkUri

    fun requestPermission() = info.requestPermission()

    fun unwrap(): Any = info
}
