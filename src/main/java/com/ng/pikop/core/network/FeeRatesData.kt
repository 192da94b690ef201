package com.ng.pikop.core.network

import androidx.annotation.Keep

/**
 * Rates are fractions, not percents: 0.05 on an amount of 2000 gives 100.
 */
@Keep
data class FeeRatesData(
    val cod_fee_rate: Double = 0.05,             // 5% default fallback
    val food_commission: Double = 0.05,          // 5% default fallback
    val groceries_commission: Double = 0.05,     // 5% default fallback
    val shop_commission: Double = 0.05,          // 5% default fallback
    val platform_commission: Double = 0.20       // 20% default fallback
)
