/*
 * Asks a codec's platform capabilities whether it handles a track format, building a MediaFormat
 * from the codec's own mime type and any known size.
 */
package codecs

import android.media.MediaCodecInfo
import android.media.MediaFormat
import common.TrackFormat

class CodecInfo(val mimeType: String, private val capabilities: MediaCodecInfo.CodecCapabilities) {
    fun isFormatSupported(format: TrackFormat, isFallback: Boolean): Boolean {
        val mediaFormat = MediaFormat()
        mediaFormat.setString(MediaFormat.KEY_MIME, mimeType)
        // A size of 0 means unknown and is left out, so only the known dimensions are checked.
        if (format.width > 0) mediaFormat.setInteger(MediaFormat.KEY_WIDTH, format.width)
        if (format.height > 0) mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, format.height)
        return capabilities.isFormatSupported(mediaFormat)
    }
}
