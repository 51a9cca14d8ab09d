package contentinfo

/** Below API 31, which has no ContentInfo, the builder is the content. */
class LegacyContentBuilder : ContentBuilder() {
    override fun build(): Any = this
}
