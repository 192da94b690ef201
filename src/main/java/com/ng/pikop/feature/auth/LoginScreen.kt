/*
 * Email and password sign-in that branches on the login response. An unverified user goes to
 * onOtpRequired with the returned email and role. A verified user has the session stored and goes
 * to onLoginSuccess. The email is trimmed, but the password is sent exactly as typed. The request
 * runs through launchRequest with isLoading and errorMessage.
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
import com.ng.pikop.core.network.AuthUser
import com.ng.pikop.core.network.LoginRequest
import kotlinx.coroutines.Dispatchers

/** Email and password; an unverified email goes on to its OTP instead of signing in. */
@Composable
fun LoginScreen(
    onLoginSuccess: (AuthUser) -> Unit,
    onOtpRequired: (email: String, role: String) -> Unit,
    onSignUp: () -> Unit,
    onForgotPassword: () -> Unit,
) {
    val context = LocalContext.current
    val tokenManager = remember { TokenManager(context) }
    val apiService = remember { ApiService.create(tokenManager) }
    // Callbacks navigate, so requests resume on the main thread.
    val scope = rememberCoroutineScope { Dispatchers.Main }
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Welcome back", style = MaterialTheme.typography.headlineSmall)
        AuthTextField(email, "Email")
        AuthTextField(password, "Password", password = true)
        errorMessage.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Log In is disabled while a request runs and until both fields hold non-blank text. A
        // password of only spaces counts as blank.
        Button(
            onClick = {
                scope.launchRequest(isLoading, errorMessage) {
                    val response = apiService.login(LoginRequest(email.value.trim(), password.value))
                    // For an unverified user no session is saved, and the OTP step gets the email
                    // from the response, not the typed field.
                    if (!response.user.is_verified) {
                        onOtpRequired(response.user.email, response.user.role)
                    } else {
                        // saveSession finishes before onLoginSuccess runs, so the next screen can
                        // already read the stored session.
                        tokenManager.saveSession(response)
                        onLoginSuccess(response.user)
                    }
                }
            },
            enabled = !isLoading.value && email.value.isNotBlank() && password.value.isNotBlank(),
            modifier = Modifier.fillMaxWidth()
        ) { Text(if (isLoading.value) "Logging in..." else "Log In") }
        // These links have no enabled condition, so they stay active during a login request.
        TextButton(onClick = onForgotPassword) { Text("Forgot password?") }
        TextButton(onClick = onSignUp) { Text("New to Pikop? Sign up") }
    }
}
