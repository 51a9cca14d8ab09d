package codecs

import common.TrackFormat

object CodecLookup {
    /** Another mime type whose decoders play the format, or null. */
    fun alternativeMimeType(format: TrackFormat): String? = when (format.sampleMimeType) {
        "audio/eac3-joc" -> "audio/eac3"
        "video/dolby-vision" -> "video/hevc"
        else -> null
    }
}
