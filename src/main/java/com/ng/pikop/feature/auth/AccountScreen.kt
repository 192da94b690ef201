/*
 * Renders the account hub as a scrolling column. A card at the top shows the signed-in user's
 * name, email, role, referral code and KYC status. Below it comes a full-width text button for
 * each action, each followed by a divider, and a sign-out button in the error color comes last.
 * The screen holds no state; every click only calls the callback its caller passed in, so all
 * navigation is decided by the caller.
 */
package com.ng.pikop.feature.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The account hub: who is signed in, and one entry per account action. */
@Composable
fun AccountScreen(
    appEmail: String,
    appFullName: String,
    userRole: String,
    referralCode: String,
    kycStatus: String,
    onSupport: () -> Unit,
    onChat: () -> Unit,
    onProfileEdit: () -> Unit,
    onNotifications: () -> Unit,
    onRecipients: () -> Unit,
    onSavedAddresses: () -> Unit,
    onSessions: () -> Unit,
    onSwitchMode: () -> Unit,
    onGrowthRewards: () -> Unit,
    onRoleNavigate: () -> Unit,
    onBusinessSetup: () -> Unit,
    onTerms: () -> Unit,
    onPrivacy: () -> Unit,
    onKyc: () -> Unit,
    onSignOut: () -> Unit,
) {
    // Pairs each label with its callback in display order. The merchant entry reads "Merchant
    // dashboard" only when userRole is exactly "MERCHANT" and "Merchant portal" otherwise, but
    // both call onRoleNavigate. Adding an action means adding a new parameter and a pair here.
    val entries = listOf(
        "Edit profile" to onProfileEdit,
        "Notification settings" to onNotifications,
        "Saved recipients" to onRecipients,
        "Saved addresses" to onSavedAddresses,
        "Signed-in devices" to onSessions,
        "Identity verification (KYC)" to onKyc,
        "Growth & rewards" to onGrowthRewards,
        "Switch to corporate mode" to onSwitchMode,
        (if (userRole == "MERCHANT") "Merchant dashboard" else "Merchant portal") to onRoleNavigate,
        "Business setup" to onBusinessSetup,
        "Help & support" to onSupport,
        "Chat with us" to onChat,
        "Terms & Conditions" to onTerms,
        "Privacy Policy" to onPrivacy,
    )
    // verticalScroll comes before padding, so the padding scrolls with the content rather than
    // framing a fixed viewport.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp)) {
                Text(appFullName, style = MaterialTheme.typography.titleLarge)
                Text(appEmail)
                Text("Role: $userRole")
                Text("Referral code: $referralCode")
                Text("KYC: $kycStatus")
            }
        }
        entries.forEach { (label, onClick) ->
            TextButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) { Text(label, Modifier.fillMaxWidth()) }
            HorizontalDivider()
        }
        // Sign-out is kept out of entries so that it gets no divider after it and can take the
        // error color.
        TextButton(onClick = onSignOut, modifier = Modifier.fillMaxWidth()) {
            Text("Sign out", Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.error)
        }
    }
}
