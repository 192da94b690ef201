package com.ng.pikop.core.network

/** A saved recipient of deliveries. */
data class Recipient(val id: Int, val name: String, val phone: String)
