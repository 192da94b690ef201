package com.ng.pikop.core.network

/** One message of an order chat or a conversation. */
data class ChatMessage(val id: Int, val sender_id: Int, val sender_role: String, val text: String)
