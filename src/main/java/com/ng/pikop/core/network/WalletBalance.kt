/*
 * Holds balance and pending_balance, each 0.0 unless given at construction.
 */
package com.ng.pikop.core.network

data class WalletBalance(
    val balance: Double = 0.0,
    val pending_balance: Double = 0.0
)
