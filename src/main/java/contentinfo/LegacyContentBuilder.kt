package contentinfo

import android.content.ClipData

/** Below API 31, which has no ContentInfo, the builder is the content. */
class LegacyContentBuilder : ContentBuilder() {
    var clip: ClipData? = null
    var source = 0

    override fun build(): Any = this
}
