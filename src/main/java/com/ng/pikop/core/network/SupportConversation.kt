package com.ng.pikop.core.network

/** The user's conversation with support. */
data class SupportConversation(val id: Int)
