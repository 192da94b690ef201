/*
 * Asks for a delivery price: both addresses and coordinates, both contact names, the item's price,
 * the initiator's role, an optional recipient phone and the state.
 */
package com.ng.pikop.core.network

data class QuoteRequest(
    val pickup_address: String,
    val delivery_address: String,
    val pickup_contact_name: String,
    val delivery_contact_name: String,
    val package_description: String,
    val pickup_lat: Double,
    val pickup_lng: Double,
    val delivery_lat: Double,
    val delivery_lng: Double,
    val item_price: Double,
    val initiator_role: String,
    val recipient_phone: String?,
    val state: String
)
