/*
 * The list of promo offers shown on the customer home.
 */
package com.ng.pikop.core.network

data class PromoOffersResponse(val data: List<OfferItem>)
