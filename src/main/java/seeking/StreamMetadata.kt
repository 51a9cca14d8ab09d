/*
 * Sample rate and total sample count of a stream.
 */
package seeking

class StreamMetadata(val sampleRate: Int, val totalSamples: Long)
