/*
 * The name registered to a resolved bank account.
 */
package com.ng.pikop.core.network

data class ResolvedAccount(
    val account_name: String
)
