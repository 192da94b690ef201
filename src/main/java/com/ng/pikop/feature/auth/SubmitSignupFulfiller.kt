/*
 * Sends a fulfiller signup to the API using the form's shared states and reports the outcome
 * through them. It raises the loading flag, clears the old error and builds one request from the
 * field values. It then either calls the success callback with the email and role or stores an
 * error message, and lowers the loading flag at the end. Optional fields that are blank are sent
 * as null rather than as empty strings.
 */
package com.ng.pikop.feature.auth

import androidx.compose.runtime.MutableState
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.SignupRequest

/**
 * Maps null, empty and whitespace-only strings to null; for example "  " becomes null, while " a "
 * is kept unchanged.
 */
private fun String?.takeIfNotBlank(): String? = this?.takeIf(String::isNotBlank)

suspend fun submitSignupFulfiller(
        category: String,
        isRiderOrDriver: Boolean,
        apiService: ApiService,
        onSignupSuccess: (String, String) -> Unit,
        isLoading: MutableState<Boolean>,
        errorMessage: MutableState<String?>,
        fullName: MutableState<String>,
        email: MutableState<String>,
        phone: MutableState<String>,
        password: MutableState<String>,
        referralCode: MutableState<String>,
        dateOfBirth: MutableState<String>,
        homeAddress: MutableState<String>,
        operatingState: MutableState<String>,
        operatingCity: MutableState<String>,
        gender: MutableState<String>,
        registrationNumber: MutableState<String>,
        make: MutableState<String>,
        model: MutableState<String>,
        color: MutableState<String>,
        fleetInviteCode: MutableState<String>
) {
    isLoading.value = true
    // The error is cleared up front so that an error from an earlier attempt doesn't stay visible
    // during this one.
    errorMessage.value = null
    try {
        val request =
                SignupRequest(
                        full_name = fullName.value,
                        email = email.value,
                        phone = phone.value,
                        password = password.value,
                        role = "FULFILLER",
                        referral_code = referralCode.value.takeIfNotBlank(),
                        partner_category =
                                when {
                                    // Foot agents and cyclists share the "agent" category, and any
                                    // other value is just lowercased, so "RIDER" becomes "rider".
                                    category == "FOOT_AGENT" -> "agent"
                                    category == "CYCLIST" -> "agent"
                                    else -> category.lowercase()
                                },
                        date_of_birth = dateOfBirth.value.takeIfNotBlank(),
                        home_address =
                                if (homeAddress.value.isNotBlank()) {
                                    // The city is appended whenever the address is set, even if
                                    // the city is blank. For example, address "1 Road", city
                                    // "Town" and state "North" give "1 Road, Town, North State".
                                    if (operatingState.value.isNotBlank()) {
                                        "${homeAddress.value}, ${operatingCity.value}, ${operatingState.value} State"
                                    } else {
                                        "${homeAddress.value}, ${operatingCity.value}"
                                    }
                                } else null,
                        gender = gender.value.takeIfNotBlank(),
                        operating_state = operatingState.value.takeIfNotBlank(),
                        vehicle_registration_number =
                                if (isRiderOrDriver) registrationNumber.value.takeIfNotBlank() else null,
                        vehicle_make = if (isRiderOrDriver) make.value.takeIfNotBlank() else null,
                        vehicle_model = if (isRiderOrDriver) model.value.takeIfNotBlank() else null,
                        vehicle_color = if (isRiderOrDriver) color.value.takeIfNotBlank() else null,
                        // Fixed coordinates sent with every signup
                        lat = "0.1",
                        lng = "0.1",
                        fleet_invite_code = fleetInviteCode.value.takeIfNotBlank()
                )
        val response = apiService.signup(request)
        // Success is recognised by the response message text
        if (response.message?.contains("registered", ignoreCase = true) == true) {
            onSignupSuccess(email.value, "FULFILLER")
        } else {
            // This branch runs when the message is null or lacks "registered". A null message
            // leaves the error cleared rather than set.
            errorMessage.value = response.message
        }
    } catch (e: Exception) {
        // Exceptions are turned into a message by ErrorUtils.parseError and stored, rather than
        // passed on to the caller.
        errorMessage.value = ErrorUtils.parseError(e)
    } finally {
        // This runs on success, failure and exception alike, so the loading flag is lowered on
        // every path.
        isLoading.value = false
    }
}
