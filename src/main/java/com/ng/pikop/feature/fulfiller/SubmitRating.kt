/*
 * Submits a customer rating for an order and shows a toast for success or for the parsed error. It
 * then closes the rating dialog and completes the order.
 */
package com.ng.pikop.feature.fulfiller

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.RatingRequest

internal suspend fun submitRating(
    apiService: ApiService,
    orderId: String,
    rating: Int,
    context: Context,
    onOrderCompleted: () -> Unit,
    showRatingDialog: MutableState<Boolean>
) {
    try {
        apiService.rateCustomer(orderId, RatingRequest(rating))
        Toast.makeText(context, "Rating submitted!", Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        val errorMessage = ErrorUtils.parseError(e)
        Toast.makeText(context, "Rating failed: $errorMessage", Toast.LENGTH_SHORT).show()
    }
    // Unlike the incident report, these steps run even when the request fails, so a failed rating
    // still completes the order.
    showRatingDialog.value = false
    onOrderCompleted()
}
