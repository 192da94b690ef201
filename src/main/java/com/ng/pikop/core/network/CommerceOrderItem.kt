/*
 * One line of a CommerceOrderRequest: an item by id and type, and its quantity.
 */
package com.ng.pikop.core.network

data class CommerceOrderItem(val item_id: String, val item_type: String, val quantity: Int)
