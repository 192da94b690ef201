/*
 * A bank-account lookup result: a status flag and the resolved account, which may be null.
 */
package com.ng.pikop.core.network

data class ResolveAccountResponse(
    val status: Boolean,
    val data: ResolvedAccount?
)
