// Placeholder until issue 12 lands the cart; this commit is dropped when it merges.
package com.ng.pikop.core.cart

object CartManager {
    fun clear() {}
}
