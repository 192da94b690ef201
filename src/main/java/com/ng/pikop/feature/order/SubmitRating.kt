/*
 * Sends a rating and comment for an order. On success it thanks the user, closes the rating dialog
 * and triggers a refresh; any exception is shown in a short toast instead.
 */
package com.ng.pikop.feature.order

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.RatingRequest

suspend fun submitRating(
    apiService: ApiService,
    orderId: String,
    rating: Int,
    comment: String,
    context: Context,
    onRefresh: () -> Unit,
    showRatingDialog: MutableState<Boolean>
) {
    try {
        apiService.rateFulfiller(
            orderId,
            RatingRequest(rating, comment)
        )
        Toast.makeText(context, "Thank you for your rating!", Toast.LENGTH_SHORT).show()
        // The dialog closes only after the call returns, so it stays open for a retry when the
        // call throws.
        showRatingDialog.value = false
        onRefresh()
    } catch (e: Exception) {
        Toast.makeText(context, "Rating failed: ${ErrorUtils.parseError(e)}", Toast.LENGTH_SHORT).show()
    }
}
