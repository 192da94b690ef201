/*
 * A bank, as a name to show and a code to identify it.
 */
package com.ng.pikop.core.network

data class Bank(
    val name: String,
    val code: String
)
