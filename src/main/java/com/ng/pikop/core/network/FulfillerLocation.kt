package com.ng.pikop.core.network

/** The fulfiller's last known position on an order. */
data class FulfillerLocation(val lat: Double, val lng: Double)
