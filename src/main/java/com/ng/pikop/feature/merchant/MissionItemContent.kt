/*
 * Draws one mission row by index: it reads the mission from items and wires its remove button to
 * delete that same index from missions. missions is the state list that drives the rows, the count
 * and the total.
 */
package com.ng.pikop.feature.merchant

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ng.pikop.core.network.BulkOrderMission

/** Body of each mission row in the mission list. */
class MissionItemContent(
    private val items: List<BulkOrderMission>,
    private val missions: SnapshotStateList<BulkOrderMission>
) {
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int
    ): Unit {
        val mission = items[index]
        // Removal uses this position, captured at composition, so items and missions must stay in
        // the same order.
        BulkMissionItem(
            mission = mission,
            onRemove = {
                missions.removeAt(index)
            }
        )
    }
}
