/*
 * A rating given as a whole number, with an optional written comment.
 */
package com.ng.pikop.core.network

data class RatingRequest(val rating: Int, val comment: String? = null)
