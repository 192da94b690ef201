/*
 * Runs the shared SignupForm with role "CORPORATE"; on success the navigation callback receives
 * the trimmed email and that role.
 */
package com.ng.pikop.feature.auth

import androidx.compose.runtime.Composable

@Composable
fun SignupCorporateScreen(
    onNavigateToEmailOtp: (email: String, role: String) -> Unit,
    onNavigateToTerms: () -> Unit,
    onNavigateToPrivacy: () -> Unit,
) = SignupForm("CORPORATE", "Open a business account", onNavigateToEmailOtp, onNavigateToTerms, onNavigateToPrivacy)
