package com.ng.pikop.core.network

/** One delivery of a bulk dispatch; delivery_fee is priced by the backend when the delivery is added. */
data class BulkOrderMission(
    val recipient_name: String,
    val recipient_phone: String,
    val delivery_address: String,
    val package_description: String,
    val delivery_fee: Double = 0.0
)
