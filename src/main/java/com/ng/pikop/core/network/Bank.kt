package com.ng.pikop.core.network

/** A bank that accounts can be resolved at. */
data class Bank(val name: String, val code: String)
