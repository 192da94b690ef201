/*
 * Holds one corporate order; only id, status and total_fare are required, and the other text
 * fields default to null.
 */
package com.ng.pikop.core.network

data class CorporateOrder(
    val id: Int,
    val status: String,
    val total_fare: Double,
    val item_description: String? = null,
    val pickup_address: String? = null,
    val delivery_address: String? = null,
    val created_at: String? = null,
    val staff_name: String? = null
)
