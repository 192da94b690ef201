package com.ng.pikop.core.network

/** Who pays a secure-pay order: type "CUSTOMER" for a registered recipient, else "GUEST". */
data class PayerInfo(val type: String?)
