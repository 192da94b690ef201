/*
 * The verification step: the user types the mailed code, and Verify sends the email and the
 * trimmed code to verifyEmail. The response goes to tokenManager.saveSession before
 * onVerificationSuccess runs, so the next screen finds a stored session. The request runs through
 * launchRequest with isLoading and errorMessage.
 */
package com.ng.pikop.feature.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import com.ng.pikop.core.network.VerifyEmailRequest
import kotlinx.coroutines.Dispatchers

/** The code mailed to the new account: the right one verifies the email and stores the session. */
@Composable
fun EmailOtpScreen(email: String, onVerificationSuccess: () -> Unit, onBack: () -> Unit) {
    val context = LocalContext.current
    // One remembered TokenManager is both the ApiService's token source and the place the verified
    // session is saved.
    val tokenManager = remember { TokenManager(context) }
    val apiService = remember { ApiService.create(tokenManager) }
    // Callbacks navigate, so requests resume on the main thread.
    val scope = rememberCoroutineScope { Dispatchers.Main }
    val otp = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }

    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Verify your email", style = MaterialTheme.typography.headlineSmall)
        Text("Enter the code we sent to $email")
        AuthTextField(otp, "Verification code")
        errorMessage.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Button(
            onClick = {
                scope.launchRequest(isLoading, errorMessage) {
                    // trim drops stray spaces around a pasted code. If verifyEmail throws, neither
                    // saveSession nor the callback runs.
                    tokenManager.saveSession(apiService.verifyEmail(VerifyEmailRequest(email, otp.value.trim())))
                    onVerificationSuccess()
                }
            },
            enabled = !isLoading.value && otp.value.isNotBlank(),
            modifier = Modifier.fillMaxWidth()
        ) { Text(if (isLoading.value) "Verifying..." else "Verify") }
        // Back has no enabled condition, so it stays active while a verification is in flight.
        TextButton(onClick = onBack) { Text("Back") }
    }
}
