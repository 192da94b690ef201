/*
 * Accepts wallet fields either at the top level or inside a "data" object, and the actual getters
 * resolve which one to use.
 */
package com.ng.pikop.core.network

import com.google.gson.annotations.SerializedName
import kotlin.collections.emptyList

data class WalletResponse(
    val balance: Double? = null,
    val pending_balance: Double? = null,
    val store_credit_balance: Double? = null,
    val currency: String? = null,
    val transactions: List<WalletTransaction>? = null,
    @SerializedName("data") val data: WalletData? = null
) {
    /**
     * The nested value wins, then the top-level one, then 0.0; for example, a null data.balance
     * with balance 12.5 gives 12.5.
     */
    val actualBalance: Double get() = data?.balance ?: balance ?: 0.0
    val actualPendingBalance: Double get() = data?.pending_balance ?: pending_balance ?: 0.0
    val actualStoreCredit: Double get() = data?.store_credit_balance ?: store_credit_balance ?: 0.0
    val actualTransactions: List<WalletTransaction> get() = data?.transactions ?: transactions ?: emptyList()
}
