package com.ng.pikop.core.network

/** Going online or offline; state is where the fulfiller is when going online. */
data class FulfillerStatusRequest(val status: String, val state: String? = null)
