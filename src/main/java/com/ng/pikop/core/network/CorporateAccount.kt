/*
 * A corporate account's company details; only id and company_name are always present.
 */
package com.ng.pikop.core.network

data class CorporateAccount(
    val id: Int,
    val company_name: String,
    val company_email: String? = null,
    val cac_number: String? = null,
    val address: String? = null,
    val status: String? = null
)
