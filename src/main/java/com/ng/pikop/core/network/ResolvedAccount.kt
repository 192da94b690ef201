package com.ng.pikop.core.network

/** The account holder the bank reports for an account number. */
data class ResolvedAccount(val account_name: String)
