/*
 * Single-method interface rating a codec, passed untyped, with an integer score.
 */
package codecs

fun interface CodecScorer {
    fun score(codecInfo: Any): Int
}
