/*
 * Pairs a success flag with fee rates; a missing field defaults to false or null.
 */
package com.ng.pikop.core.network

import androidx.annotation.Keep

@Keep
data class FeeRatesResponse(
    val success: Boolean = false,
    val data: FeeRatesData? = null
)
