/*
 * Moves a multi-step KYC form forward by at most one step per call, with currentStep choosing the
 * action. Steps 0 to 2 check their input, send it to the API and, only if the call returns,
 * advance and refresh the profile. Steps 3 to 5 only route forward. isSavingStep is set for the
 * whole call and is cleared in finally.
 */
package com.ng.pikop.feature.fulfiller

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.FulfillerProfileResponse
import com.ng.pikop.core.network.ImageUtils
import com.ng.pikop.core.network.ProfileUpdateRequest
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun saveKycStep(
    context: Context,
    viewModel: KycViewModel,
    internalPhotoFile: File,
    isSavingStep: MutableState<Boolean>,
    currentStep: MutableIntState,
    dob: MutableState<String>,
    gender: MutableState<String>,
    homeAddress: MutableState<String>,
    selectedClass: MutableState<String?>,
    profile: State<FulfillerProfileResponse?>
) {
    val tokenManager = TokenManager(context)
    val apiService = ApiService.create(tokenManager)
    isSavingStep.value = true
    try {
        when (currentStep.intValue) {
            0 -> {
                // A blank field returns early without advancing, and the finally block still
                // clears isSavingStep.
                if (dob.value.isBlank() || gender.value.isBlank() || homeAddress.value.isBlank()) return
                apiService.updateFulfillerProfile(
                    ProfileUpdateRequest(
                        date_of_birth = dob.value,
                        gender = gender.value,
                        home_address = homeAddress.value
                    )
                )
                // This is reached only when the update did not throw, so a failed request leaves
                // the form on the same step.
                currentStep.intValue = 1
                viewModel.refreshProfile()
            }
            1 -> {
                if (selectedClass.value == null) return
                apiService.updateFulfillerProfile(ProfileUpdateRequest(primary_class = selectedClass.value))
                currentStep.intValue = 2
                viewModel.refreshProfile()
            }
            2 -> {
                if (!internalPhotoFile.exists()) return
                val compressedFile = ImageUtils.compressFile(context, internalPhotoFile)
                apiService.uploadProfilePhoto(
                    MultipartBody.Part.createFormData("photo", "profile.jpg", compressedFile.asRequestBody("image/*".toMediaTypeOrNull()))
                )
                currentStep.intValue = 3
                viewModel.refreshProfile()
            }
            3 -> {
                // With approval, drivers go to step 4 and other classes go straight to step 5. For
                // example, a primary_class of Driver lowercases to driver and goes to 4. Without
                // approval the step stays at 3 and the profile is refreshed, so a later press sees
                // the new status.
                if (profile.value?.kyc_verification_status == "approved") {
                    val className = profile.value?.primary_class?.lowercase()
                    if (className == "driver") {
                        currentStep.intValue = 4
                    } else {
                        currentStep.intValue = 5
                    }
                } else {
                    viewModel.refreshProfile()
                }
            }
            4 -> {
                currentStep.intValue = 5
            }
            // Step 5 moves to 6, and no branch handles 6 or higher, so calls made there change
            // nothing.
            5 -> {
                currentStep.intValue = 6
            }
        }
    } catch (e: Exception) {
        // Any exception from the API or from compression becomes a toast through
        // ErrorUtils.parseError, and the step is left unchanged.
        Toast.makeText(context, ErrorUtils.parseError(e), Toast.LENGTH_SHORT).show()
    } finally {
        isSavingStep.value = false
    }
}
