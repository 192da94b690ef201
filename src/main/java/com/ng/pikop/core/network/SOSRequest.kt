/*
 * An order id and the latitude and longitude sent with it.
 */
package com.ng.pikop.core.network

data class SOSRequest(val orderId: String, val lat: Double, val lng: Double)
