package com.ng.pikop.core.network

/** A payout of the wallet balance; method is INSTANT or STANDARD. */
data class WithdrawalRequest(
    val amount: Double,
    val method: String
)
