/*
 * One wallet entry with every field nullable, so readers must handle absent values.
 */
package com.ng.pikop.core.network

data class WalletTransaction(
    val id: Int? = null,
    val amount: Double? = null,
    val entry_type: String? = null,
    val purpose: String? = null,
    val created_at: String? = null
)
