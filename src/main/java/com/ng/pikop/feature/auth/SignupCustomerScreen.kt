/*
 * Runs the shared SignupForm with role "CUSTOMER"; onSignupSuccess receives the trimmed email and
 * that role.
 */
package com.ng.pikop.feature.auth

import androidx.compose.runtime.Composable

@Composable
fun SignupCustomerScreen(
    onSignupSuccess: (email: String, role: String) -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
) = SignupForm("CUSTOMER", "Create your account", onSignupSuccess, onTermsClick, onPrivacyClick)
