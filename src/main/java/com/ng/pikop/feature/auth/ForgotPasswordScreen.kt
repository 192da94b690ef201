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
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.core.network.ForgotPasswordRequest
import com.ng.pikop.core.network.VerifyCodeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Asks for a reset code for an email or phone, then sets a new password with that code. */
@Composable
fun ForgotPasswordScreen(onBackClick: () -> Unit) {
    val context = LocalContext.current
    val apiService = remember { ApiService.create(TokenManager(context)) }
    // Callbacks navigate and show toasts, so requests resume on the main thread.
    val scope = rememberCoroutineScope { Dispatchers.Main }
    val emailOrPhone = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    val newPassword = remember { mutableStateOf("") }
    val codeSent = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf<String?>(null) }
    val errorMessage = remember { mutableStateOf<String?>(null) }

    fun run(action: suspend () -> Unit) = scope.launch {
        isLoading.value = true
        errorMessage.value = null
        try {
            action()
        } catch (e: Exception) {
            errorMessage.value = ErrorUtils.parseError(e)
        } finally {
            isLoading.value = false
        }
    }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Reset your password", style = MaterialTheme.typography.headlineSmall)
        OutlinedTextField(
            emailOrPhone.value, { emailOrPhone.value = it.trim() }, label = { Text("Email or phone") },
            enabled = !codeSent.value, modifier = Modifier.fillMaxWidth()
        )
        if (!codeSent.value) {
            Button(
                onClick = {
                    run {
                        message.value = apiService.forgotPassword(ForgotPasswordRequest(emailOrPhone.value)).message
                        codeSent.value = true
                    }
                },
                enabled = !isLoading.value && emailOrPhone.value.isNotBlank(),
                modifier = Modifier.fillMaxWidth()
            ) { Text("Send Code") }
        } else {
            OutlinedTextField(code.value, { code.value = it.trim() }, label = { Text("Reset code") }, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(
                newPassword.value, { newPassword.value = it }, label = { Text("New password") },
                visualTransformation = PasswordVisualTransformation(), modifier = Modifier.fillMaxWidth()
            )
            Button(
                onClick = {
                    run {
                        val token = apiService.verifyResetCode(emailOrPhone.value, VerifyCodeRequest(code.value)).reset_token ?: ""
                        message.value = apiService.resetPassword(mapOf("reset_token" to token, "new_password" to newPassword.value)).message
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
