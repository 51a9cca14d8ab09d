package trackselection

import collect.FrozenList
import common.TrackGroupInfo

fun interface TrackInfoFactory {
    fun create(position: Int, params: TrackGroupInfo, ids: IntArray): FrozenList
}
