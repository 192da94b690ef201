package com.ng.pikop.core.network

/** An identity number to check through Prembly's widget. */
data class PremblyVerificationRequest(val config_id: String, val widget_id: String, val number: String)
