/*
 * Holds the backend's status strings for in transit, arrived at delivery and delivered.
 */
package com.ng.pikop.core.network

/** Order statuses of the backend's vocabulary, under the names the tracking map compares. */
object OrderStatus {
    const val ON_THE_WAY = "IN_TRANSIT"
    const val ARRIVED = "ARRIVED_AT_DELIVERY"
    const val COMPLETED = "DELIVERED"
}
