package common

/** Width and height are 0 where unknown. */
class TrackFormat(val sampleMimeType: String?, val width: Int = 0, val height: Int = 0)
