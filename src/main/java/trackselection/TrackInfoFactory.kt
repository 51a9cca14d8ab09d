/*
 * Builds the frozen track list for a renderer position's group and its per-track format support.
 */
package trackselection

import collect.FrozenList
import common.TrackGroupInfo

fun interface TrackInfoFactory {
    fun create(position: Int, group: TrackGroupInfo, formatSupport: IntArray): FrozenList
}
