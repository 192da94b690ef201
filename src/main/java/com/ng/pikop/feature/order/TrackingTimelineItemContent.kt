/*
 * Renders one order-tracking timeline row by taking the step at a list index and drawing it with
 * TimelineItem.
 */
package com.ng.pikop.feature.order

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class TrackingTimelineItemContent(
    private val items: List<OrderStatusStep>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this lookup throws IndexOutOfBoundsException.
        val step = items[index]
        TimelineItem(step)
    }
}
