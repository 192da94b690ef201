package com.ng.pikop.core.network

import com.google.gson.annotations.SerializedName

/** A delivery offer open to the fulfiller: accepting it takes the order it names. */
data class OfferResponse(
    val id: String,
    @SerializedName("order_id") val orderId: String,
    val pickup_address: String? = null,
    val delivery_address: String? = null,
    val amount: Double? = null
)
