/*
 * Builds a quote request from the order form's state holders, sends it through the API service,
 * and writes the outcome back into those same holders for the screen to read. The loading flag is
 * raised and any old error cleared before the call, and the flag is lowered again however the call
 * ends. A usable quote stores its id and full response and may raise the waitlist or scheduling
 * dialog. A rejected quote or a thrown exception sets the error message instead. Being a suspend
 * function, it must run inside a coroutine.
 */
package com.ng.pikop.feature.order

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.LatLng
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.QuoteRequest
import com.ng.pikop.core.network.QuoteResponse

suspend fun fetchOrderQuote(
    apiService: ApiService,
    pickupLatLng: LatLng?,
    deliveryLatLng: LatLng?,
    context: Context,
    isLoading: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    pickupAddress: MutableState<String>,
    deliveryAddress: MutableState<String>,
    pickupLandmark: MutableState<String>,
    deliveryLandmark: MutableState<String>,
    description: MutableState<String>,
    isSecurePay: MutableState<Boolean>,
    itemPrice: MutableState<String>,
    initiatorRole: MutableState<String>,
    recipientPhone: MutableState<String>,
    pickupState: MutableState<String?>,
    quoteId: MutableState<String?>,
    quoteResult: MutableState<QuoteResponse?>,
    showWaitlistDialog: MutableState<Boolean>,
    showSchedulingDialog: MutableState<Boolean>,
) {
    isLoading.value = true
    errorMessage.value = null
    try {
        // Blank text fields fall back to fixed defaults and missing coordinates become 0.0. A null
        // or blank pickup state becomes "Lagos". The price, role and phone are sent only when
        // secure pay is on: with it on, a price of "abc" parses to 0.0; with it off, the request
        // always carries price 0.0, role "PAYER" and a null phone.
        val request = QuoteRequest(
            pickup_address = pickupAddress.value,
            delivery_address = deliveryAddress.value,
            pickup_contact_name = pickupLandmark.value.ifBlank { "Main Gate" },
            delivery_contact_name = deliveryLandmark.value.ifBlank { "Main Entrance" },
            package_description = description.value.ifBlank { "Package Delivery" },
            pickup_lat = pickupLatLng?.latitude ?: 0.0,
            pickup_lng = pickupLatLng?.longitude ?: 0.0,
            delivery_lat = deliveryLatLng?.latitude ?: 0.0,
            delivery_lng = deliveryLatLng?.longitude ?: 0.0,
            item_price = if (isSecurePay.value) itemPrice.value.toDoubleOrNull() ?: 0.0 else 0.0,
            initiator_role = if (isSecurePay.value) initiatorRole.value else "PAYER",
            recipient_phone = if (isSecurePay.value) recipientPhone.value else null,
            state = pickupState.value?.ifBlank { "Lagos" } ?: "Lagos"
        )

        val response = apiService.getQuote(request)
        // Both checks must pass, so a response marked successful but with a null quote_id still
        // ends in the error branch.
        if (response.success && response.quote_id != null) {
            quoteId.value = response.quote_id
            quoteResult.value = response
            
            // Not live yet: offer the waitlist; live but no drivers under restricted dispatch: offer scheduling
            if (!response.is_live) {
                showWaitlistDialog.value = true
            } else if (response.restricted_dispatch && response.drivers_count == 0) {
                showSchedulingDialog.value = true
            }
        } else {
            errorMessage.value = "Failed to get valid quote"
        }
    } catch (e: Exception) {
        // Exceptions are turned into readable text by ErrorUtils, and the toast below shows that
        // same parsed message; the context is used only for this toast.
        errorMessage.value = ErrorUtils.parseError(e)
        Toast.makeText(context, "Quote Fetch Failed: ${errorMessage.value}", Toast.LENGTH_SHORT).show()
    } finally {
        // This runs after success, rejection or an exception alike, so the loading flag never
        // stays set.
        isLoading.value = false
    }
}
