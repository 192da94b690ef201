/*
 * A two-stage password reset in one screen, switched by codeSent. Stage one sends the email or
 * phone to forgotPassword. Stage two calls verifyResetCode with the same trimmed identifier and
 * the code, takes its reset_token and posts it with the new password to resetPassword. Server
 * replies show in message and errors in errorMessage through launchRequest. Neither stage
 * navigates, so the user leaves with the back link.
 */
package com.ng.pikop.feature.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import com.ng.pikop.core.network.ForgotPasswordRequest
import com.ng.pikop.core.network.VerifyCodeRequest

/** Asks for a reset code for an email or phone, then sets a new password with that code. */
@Composable
fun ForgotPasswordScreen(onBackClick: () -> Unit) {
    val context = LocalContext.current
    val apiService = remember { ApiService.create(TokenManager(context)) }
    // This scope has no Dispatchers.Main context. Its blocks only set state and never call a
    // navigation callback.
    val scope = rememberCoroutineScope()
    val emailOrPhone = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    val newPassword = remember { mutableStateOf("") }
    // This turns true only after forgotPassword returns, so a failed request keeps stage one on
    // screen. Nothing here sets it back to false.
    val codeSent = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf<String?>(null) }
    val errorMessage = remember { mutableStateOf<String?>(null) }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Reset your password", style = MaterialTheme.typography.headlineSmall)
        if (!codeSent.value) {
            AuthTextField(emailOrPhone, "Email or phone")
            Button(
                onClick = {
                    scope.launchRequest(isLoading, errorMessage) {
                        // The confirmation text from forgotPassword stays in message and shows
                        // below the code fields in stage two.
                        message.value = apiService.forgotPassword(ForgotPasswordRequest(emailOrPhone.value.trim())).message
                        codeSent.value = true
                    }
                },
                enabled = !isLoading.value && emailOrPhone.value.isNotBlank(),
                modifier = Modifier.fillMaxWidth()
            ) { Text("Send Code") }
        } else {
            AuthTextField(code, "Reset code")
            AuthTextField(newPassword, "New password", password = true)
            Button(
                onClick = {
                    scope.launchRequest(isLoading, errorMessage) {
                        // The identifier from stage one goes in again as the first argument. Its
                        // field is gone in stage two, so it cannot change between the two stages.
                        val verified = apiService.verifyResetCode(emailOrPhone.value.trim(), VerifyCodeRequest(code.value.trim()))
                        // A missing reset_token is sent as an empty string instead of stopping
                        // before resetPassword.
                        val reset = mapOf("reset_token" to (verified.reset_token ?: ""), "new_password" to newPassword.value)
                        message.value = apiService.resetPassword(reset).message
                    }
                },
                enabled = !isLoading.value && code.value.isNotBlank() && newPassword.value.isNotBlank(),
                modifier = Modifier.fillMaxWidth()
            ) { Text("Reset Password") }
        }
        message.value?.let { Text(it) }
        errorMessage.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        TextButton(onClick = onBackClick) { Text("Back to log in") }
    }
}
