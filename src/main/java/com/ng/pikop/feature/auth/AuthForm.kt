/*
 * Shared helpers for the account forms. One is a text field bound to a MutableState, which can
 * hide the text as a password. Another wraps one request with loading and error state. The last
 * saves the tokens and user that log-in returned through TokenManager.
 */
package com.ng.pikop.feature.auth

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.AuthResponse
import com.ng.pikop.core.network.ErrorUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** One field of the account forms. */
@Composable
internal fun AuthTextField(state: MutableState<String>, label: String, password: Boolean = false) = OutlinedTextField(
    state.value, { state.value = it }, label = { Text(label) }, modifier = Modifier.fillMaxWidth(),
    visualTransformation = if (password) PasswordVisualTransformation() else VisualTransformation.None
)

/** Runs one request of a form: loading while it runs, and the server's error (ErrorUtils) when it fails. */
internal fun CoroutineScope.launchRequest(
    isLoading: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    action: suspend () -> Unit,
) = launch {
    isLoading.value = true
    // The error is cleared before the request, so an earlier failure doesn't stay on screen during
    // a retry.
    errorMessage.value = null
    try {
        action()
    } catch (e: Exception) {
        errorMessage.value = ErrorUtils.parseError(e)
    } finally {
        // This sits in finally, so loading ends after both success and failure.
        isLoading.value = false
    }
}

/** Stores the session that log-in or email verification returned. */
internal suspend fun TokenManager.saveSession(response: AuthResponse) {
    val user = response.user
    // A response without an access token throws here, so this must only be called when tokens were
    // issued; a missing refresh token is stored as an empty string.
    saveTokens(
        response.access_token!!, response.refresh_token ?: "", user.id.toString(), user.email, user.role,
        user.full_name, user.phone, user.is_verified, user.referral_code, user.kyc_status
    )
}
