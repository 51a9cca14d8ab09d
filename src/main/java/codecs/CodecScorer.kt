package codecs

fun interface CodecScorer {
    fun score(o: Any): Int
}
