/*
 * Key function that returns null for every item it is given.
 */
package com.ng.pikop.feature.wallet

object DefaultItemKey : Function1<Any?, Any?> {
  override fun invoke(item: Any?): Any? {
    return null
  }
}
