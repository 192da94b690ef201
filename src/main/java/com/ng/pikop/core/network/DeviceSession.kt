package com.ng.pikop.core.network

/** A signed-in device of the user; current marks the one making the call. */
data class DeviceSession(val id: String, val current: Boolean)
