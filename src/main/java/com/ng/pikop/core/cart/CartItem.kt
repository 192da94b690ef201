package com.ng.pikop.core.cart

import com.ng.pikop.core.network.DiscoveryItem

/** One line of the cart. */
data class CartItem(val item: DiscoveryItem, val quantity: Int)
