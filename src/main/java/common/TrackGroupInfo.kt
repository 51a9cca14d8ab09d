/*
 * Describes a track group by a single length.
 */
package common

class TrackGroupInfo(val length: Int)
