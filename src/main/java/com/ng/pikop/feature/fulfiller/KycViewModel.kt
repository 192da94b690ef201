/*
 * Holds the KYC wizard's profile, loading flag and identity check message as Compose state that
 * only this view model writes; the screen sees read-only State views. refreshProfile refetches the
 * fulfiller profile and then rewrites the stored session, reading every other field back unchanged
 * and replacing only the KYC status with the new profile's. verifyIdentity forwards a number to
 * KycManager and turns its Result into a message for display.
 */
package com.ng.pikop.feature.fulfiller

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.kyc.KycManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.FulfillerProfileResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The KYC wizard's profile (kept in step with the stored KYC status) and its identity check. */
@HiltViewModel
class KycViewModel @Inject constructor(
    private val apiService: ApiService,
    private val kycManager: KycManager,
    private val tokenManager: TokenManager,
) : ViewModel() {
    private val _profile = mutableStateOf<FulfillerProfileResponse?>(null)
    val profile: State<FulfillerProfileResponse?> = _profile
    private val _isLoading = mutableStateOf(false)
    val isLoading: State<Boolean> = _isLoading
    private val _identityResult = mutableStateOf<String?>(null)
    val identityResult: State<String?> = _identityResult

    /** Refetches the profile and stores its KYC status in the session. */
    fun refreshProfile() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // Unwraps the data envelope when present; the profile is published before the
                // session update, so the screen shows it even if saving fails.
                val response = apiService.getFulfillerProfile().let { it.data ?: it }
                _profile.value = response
                // Without an access token the session is left untouched, while the profile above
                // has already been set.
                val token = tokenManager.getAccessToken().first() ?: return@launch
                // saveTokens takes the whole session, so each other value is read back and passed
                // through; only kyc_status changes, and a missing role is stored as FULFILLER.
                tokenManager.saveTokens(
                    token, tokenManager.getRefreshToken().first() ?: "", tokenManager.getUserId().first() ?: "",
                    tokenManager.getUserEmail().first() ?: "", tokenManager.getUserRole().first() ?: "FULFILLER",
                    tokenManager.getUserName().first(), tokenManager.getUserPhone().first(),
                    tokenManager.getIsVerified().first(), tokenManager.getReferralCode().first() ?: "", response.kyc_status
                )
            } catch (e: Exception) {
                // The last profile stays on screen; the next refresh tries again.
            } finally {
                // Cleared in finally, so it resets after success, after failure and after the
                // early return alike.
                _isLoading.value = false
            }
        }
    }

    fun verifyIdentity(number: String) {
        viewModelScope.launch {
            // Success becomes "Identity verified: " plus the value and failure becomes the
            // exception's message; each call overwrites the previous text.
            _identityResult.value = kycManager.verifyIdentity(number)
                .fold({ "Identity verified: $it" }, { "Identity check failed: ${it.message}" })
        }
    }
}
