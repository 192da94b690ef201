/*
 * Holds the one sign-up form used by several account roles, plus the legal links shown under every
 * sign-up screen. SignupForm keeps each field in its own remembered state and builds a
 * SignupRequest from those states on submit. It runs the call through launchRequest together with
 * the loading and error states. The reply's message text decides the outcome: a message containing
 * "registered" calls onSignupSuccess, and any other message is shown as the error.
 */
package com.ng.pikop.feature.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.SignupRequest
import kotlinx.coroutines.Dispatchers

/** Terms and privacy links under a sign-up form. */
@Composable
internal fun SignupLegalLinks(onTermsClick: () -> Unit, onPrivacyClick: () -> Unit) {
    // SignupLegalLinks emits a Text and a Row without a container of its own, so they take the
    // caller's layout; under SignupForm's Column they stack with its 12 dp spacing.
    Text("By signing up you agree to our", style = MaterialTheme.typography.bodySmall)
    Row {
        TextButton(onClick = onTermsClick) { Text("Terms & Conditions") }
        TextButton(onClick = onPrivacyClick) { Text("Privacy Policy") }
    }
}

/** The account form of the customer, merchant, fleet partner and corporate sign-ups; success hands on email and role. */
@Composable
internal fun SignupForm(
    role: String,
    title: String,
    onSignupSuccess: (email: String, role: String) -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
) {
    val context = LocalContext.current
    val apiService = remember { ApiService.create(TokenManager(context)) }
    // Success navigates, so requests resume on the main thread.
    val scope = rememberCoroutineScope { Dispatchers.Main }
    // Each field is a remembered MutableState passed whole to AuthTextField, so its value survives
    // recomposition but is lost when the form leaves composition.
    val fullName = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val referralCode = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(title, style = MaterialTheme.typography.headlineSmall)
        AuthTextField(fullName, "Full name")
        AuthTextField(email, "Email")
        AuthTextField(phone, "Phone number")
        AuthTextField(password, "Password", password = true)
        AuthTextField(referralCode, "Referral code (optional)")
        errorMessage.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // The button is enabled only when no request is running and full name, email, phone and
        // password are all non-blank; the referral code may stay empty.
        Button(
            onClick = {
                scope.launchRequest(isLoading, errorMessage) {
                    // Only the email is trimmed, and the other fields go as typed. A blank
                    // referral code is sent as null rather than as text; for example, a referral
                    // of "  " becomes null.
                    val request = SignupRequest(
                        full_name = fullName.value, email = email.value.trim(), phone = phone.value,
                        password = password.value, role = role, referral_code = referralCode.value.ifBlank { null }
                    )
                    // As in the fulfiller sign-up, success is recognised by the message text.
                    val message = apiService.signup(request).message
                    // A null message fails the == true test and is written to errorMessage as
                    // null, so no error text appears. Example: "User registered successfully"
                    // calls onSignupSuccess with the trimmed email, while "Email already in use"
                    // is shown as the error.
                    if (message?.contains("registered", ignoreCase = true) == true) onSignupSuccess(request.email, role)
                    else errorMessage.value = message
                }
            },
            enabled = !isLoading.value && listOf(fullName, email, phone, password).all { it.value.isNotBlank() },
            modifier = Modifier.fillMaxWidth()
        ) { Text(if (isLoading.value) "Creating account..." else "Sign Up") }
        SignupLegalLinks(onTermsClick, onPrivacyClick)
    }
}
