package com.ng.pikop.feature.order

/** One step of an order's status history (the backend lists them newest first). */
data class OrderStatusStep(val status: String, val timestamp: String? = null)
