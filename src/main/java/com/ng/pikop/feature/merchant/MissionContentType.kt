/*
 * Supplies the mission list's content-type function: every valid index maps to null, so all rows
 * share one reuse group.
 */
package com.ng.pikop.feature.merchant

class MissionContentType(
    private val items: List<Any>
) : (Int) -> Any? {
        // Rows have no content type; the item is only looked up.
        override fun invoke(i: Int): Any? {
            // An index outside the list still throws here, though the value is discarded.
            items[i]
            return null
        }
    }
