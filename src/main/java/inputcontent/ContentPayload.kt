package inputcontent

import android.content.ClipData
import android.view.ContentInfo
import contentinfo.ContentBuilder

/** The content a keyboard commits, or from a clip, the platform ContentInfo. */
class ContentPayload(val content: Any?) : ContentBuilder() {
    constructor(clip: ClipData, source: Int) : this(null) {
        this.clip = clip
        this.source = source
    }

    override fun build(): Any = ContentInfo.Builder(clip!!, source).setLinkUri(link).setExtras(bundle).build()
}
