/*
 * A labelled address with its coordinates; id and state may be null.
 */
package com.ng.pikop.core.network

data class SavedAddress(
    val id: Int?,
    val label: String,
    val address: String,
    val lat: Double,
    val lng: Double,
    val state: String?
)
