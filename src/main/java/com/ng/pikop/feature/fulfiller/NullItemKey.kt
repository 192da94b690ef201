/*
 * Key function that ignores its item and always returns null.
 */
package com.ng.pikop.feature.fulfiller

object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
