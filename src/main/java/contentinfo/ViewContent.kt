/*
 * Hands content to an EditText: from API 31 through the platform receive-content call, and below
 * it by appending the first clip item as text, in which case null is returned.
 */
package contentinfo

import android.os.Build
import android.view.ContentInfo
import android.widget.EditText

object ViewContent {
    /** Returns what the view did not consume, or null. */
    fun performReceiveContent(view: EditText, content: Any): Any? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) return view.performReceiveContent(content as ContentInfo)
        val clip = (content as LegacyContentBuilder).clip ?: return null
        view.text.append(clip.getItemAt(0).coerceToText(view.context))
        return null
    }
}
