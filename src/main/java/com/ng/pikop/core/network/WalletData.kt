/*
 * Nullable wallet fields that WalletResponse's getters check before their top-level copies.
 */
package com.ng.pikop.core.network

data class WalletData(
    val balance: Double? = null,
    val pending_balance: Double? = null,
    val store_credit_balance: Double? = null,
    val currency: String? = null,
    val transactions: List<WalletTransaction>? = null
)
