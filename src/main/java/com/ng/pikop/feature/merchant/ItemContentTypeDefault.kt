/*
 * Yields a function that gives every item a null content type, whatever it receives.
 */
package com.ng.pikop.feature.merchant

/**
 * Returns a function that maps every item to null, whatever it receives.
 */
fun ItemContentTypeDefault(): (Any?) -> Any? {
    return object : Function1<Any?, Any?> {
        override fun invoke(it: Any?): Any? {
            return null
        }
    }
}
