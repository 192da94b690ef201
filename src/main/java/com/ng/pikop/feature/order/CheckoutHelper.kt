/*
 * Holds one shared quote: it is set before the payment page opens and read there.
 */
package com.ng.pikop.feature.order

/** Hands the quote that is being paid from the quote screen to the payment page. */
object CheckoutHelper {
    /**
     * A single mutable slot. A new assignment replaces the earlier quote, and null means no quote
     * is held.
     */
    var activeQuote: CheckoutData? = null

    /**
     * Carries the payment URL, the quote id, the cost breakdown and the pickup, delivery and
     * receiver details.
     */
    data class CheckoutData(
        val url: String,
        val quoteId: String,
        val amount: Double,
        val shippingCost: Double,
        val platformFees: Double,
        val totalProductValue: Double,
        val itemUrl: String,
        val pickupAddressSummary: String,
        val deliveryAddressSummary: String,
        val receiverName: String,
        val receiverPhone: String,
        val deliveryOptions: String?,
        val deliveryLocation: String?
    )
}
