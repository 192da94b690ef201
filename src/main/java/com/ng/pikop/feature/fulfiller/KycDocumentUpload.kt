/*
 * Uploads a picked KYC document image. The content at the Uri is copied into a cache file and sent
 * as a multipart request with the document type as a text part, and the profile is refreshed on
 * success. isSavingStep is set for the whole call, and both it and docTypeToUpload are reset in
 * finally, whether the upload worked or failed.
 */
package com.ng.pikop.feature.fulfiller

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun uploadKycDocument(
    context: Context,
    uri: Uri,
    viewModel: KycViewModel,
    isSavingStep: MutableState<Boolean>,
    docTypeToUpload: MutableState<String?>
) {
    isSavingStep.value = true
    try {
        val tokenManager = TokenManager(context)
        val apiService = ApiService.create(tokenManager)
        val inputStream = context.contentResolver.openInputStream(uri)
        // The fixed name means each upload overwrites the previous copy, and a null stream from
        // the resolver leaves the file empty.
        val tempFile = File(context.cacheDir, "upload_doc.jpg")
        tempFile.outputStream().use { out -> inputStream?.use { it.copyTo(out) } }

        val requestFile = tempFile.asRequestBody("image/*".toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("file", tempFile.name, requestFile)
        // A null document type makes the !! throw here, and the catch turns that into an
        // upload-failed toast.
        val typeBody = docTypeToUpload.value!!.toRequestBody("text/plain".toMediaTypeOrNull())

        apiService.uploadKycDocument(typeBody, null, body)
        // Underscores in the type are shown as spaces, so a_b is displayed as a b Uploaded.
        Toast.makeText(context, "${docTypeToUpload.value?.replace("_", " ")} Uploaded", Toast.LENGTH_SHORT).show()
        viewModel.refreshProfile()
    } catch (e: Exception) {
        Toast.makeText(context, "Upload failed: ${e.message}", Toast.LENGTH_SHORT).show()
    } finally {
        isSavingStep.value = false
        docTypeToUpload.value = null
    }
}
