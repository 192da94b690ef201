/*
 * Runs the shared SignupForm with role "FLEET_PARTNER"; on success the navigation callback
 * receives the trimmed email and that role.
 */
package com.ng.pikop.feature.auth

import androidx.compose.runtime.Composable

@Composable
fun SignupFleetPartnerScreen(
    onNavigateToEmailOtp: (email: String, role: String) -> Unit,
    onNavigateToTerms: () -> Unit,
    onNavigateToPrivacy: () -> Unit,
) = SignupForm("FLEET_PARTNER", "Become a fleet partner", onNavigateToEmailOtp, onNavigateToTerms, onNavigateToPrivacy)
