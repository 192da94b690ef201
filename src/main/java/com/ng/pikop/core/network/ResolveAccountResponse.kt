package com.ng.pikop.core.network

/** Answer of resolveAccount: data is set only when status is true. */
data class ResolveAccountResponse(val status: Boolean, val data: ResolvedAccount? = null)
