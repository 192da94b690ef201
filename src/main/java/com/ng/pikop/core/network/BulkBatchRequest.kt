/*
 * A named batch of bulk deliveries, each one a BulkOrderMission.
 */
package com.ng.pikop.core.network

data class BulkBatchRequest(val batch_name: String, val missions: List<BulkOrderMission>)
