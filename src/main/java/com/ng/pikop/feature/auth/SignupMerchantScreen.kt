/*
 * Runs the shared SignupForm with role "MERCHANT"; onSignupSuccess receives the trimmed email and
 * that role.
 */
package com.ng.pikop.feature.auth

import androidx.compose.runtime.Composable

@Composable
fun SignupMerchantScreen(
    onSignupSuccess: (email: String, role: String) -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
) = SignupForm("MERCHANT", "Sell on Pikop", onSignupSuccess, onTermsClick, onPrivacyClick)
