/*
 * One track of a group, with its renderer, index, selection parameters and support level.
 */
package trackselection

import common.TrackGroupInfo

class SelectableTrack(
    val rendererIndex: Int,
    val group: TrackGroupInfo,
    val trackIndex: Int,
    val parameters: SelectionParameters,
    val support: Int
)
