/*
 * Records a failed delivery: it compresses the proof file, uploads it as multipart, then reports
 * the order failed with the returned URL. orderStatus changes only after both calls succeed;
 * isLoading brackets the whole sequence and any exception becomes a toast.
 */
package com.ng.pikop.feature.fulfiller

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.ImageUtils
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun failDeliveryWithPhoto(
    deliveryPhotoUri: Uri?,
    context: Context,
    podFile: File,
    apiService: ApiService,
    orderId: String,
    isLoading: MutableState<Boolean>,
    orderStatus: MutableState<String>
) {
    isLoading.value = true
    try {
        if (deliveryPhotoUri == null) {
            Toast.makeText(
                context,
                "Please capture a photo of the location as evidence.",
                Toast.LENGTH_LONG
            ).show()
            // Returning here still runs finally, so isLoading is cleared even though nothing was
            // sent.
            return
        }

        val compressedFile = ImageUtils.compressFile(context, podFile)
        val requestFile = compressedFile.asRequestBody("image/*".toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData(
            "file",
            compressedFile.name,
            requestFile
        )

        val uploadResponse = apiService.uploadOrderPhoto(body)
        // A missing or null url entry becomes an empty string; a non-string value throws and lands
        // in the catch.
        val url = uploadResponse["url"] as String? ?: ""

        val failDeliveryRequest = mapOf(
            "reason" to "Recipient Absent",
            "evidence_photo_url" to url
        )
        apiService.failDelivery(orderId, failDeliveryRequest)
        orderStatus.value = "RECIPIENT_ABSENT"
        Toast.makeText(context, "Mission Failed - Recipient Absent", Toast.LENGTH_LONG).show()
    } catch (e: Exception) {
        // Covers compression, upload and the fail request alike, and the status is left as it was.
        Toast.makeText(context, ErrorUtils.parseError(e), Toast.LENGTH_LONG).show()
    } finally {
        isLoading.value = false
    }
}
