package contentinfo

import android.net.Uri
import android.os.Bundle

/** Builds the content a view receives. */
abstract class ContentBuilder {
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
