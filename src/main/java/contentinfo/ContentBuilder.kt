package contentinfo

import android.content.ClipData
import android.net.Uri
import android.os.Bundle

/** Builds the content a view receives: a clip, its source, an optional link and extras. */
abstract class ContentBuilder {
    var clip: ClipData? = null
    var source = 0
    protected var link: Uri? = null
    protected var bundle: Bundle? = null

    fun setLinkUri(uri: Uri?) {
        link = uri
    }

    fun setExtras(extras: Bundle?) {
        bundle = extras
    }

    abstract fun build(): Any
}
