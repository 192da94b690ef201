/*
 * Bundles account, wallet balance, stats and per-user spend entries into one dashboard value.
 */
package com.ng.pikop.core.network

data class CorporateDashboardData(
    val account: CorporateAccount,
    val wallet: WalletBalance,
    val stats: CorporateStats,
    val top_users: List<UserSpend>
)
