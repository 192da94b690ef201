package com.ng.pikop

import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.update.UpdatePrompt
import com.ng.pikop.ui.components.CelebrationOverlay
import com.ng.pikop.ui.components.CelebrationViewModel
import kotlinx.coroutines.flow.StateFlow

/** The outer navigation graph (start "splash") with the session states that its destinations take. */
@Composable
fun PikopAppNavigation(intentFlow: StateFlow<Intent?>) {
    val context = LocalContext.current
    val tokenManager = remember { TokenManager(context) }
    val navController = rememberNavController()
    val scope = rememberCoroutineScope()
    val celebrationViewModel: CelebrationViewModel = viewModel()

    val accessToken = tokenManager.getAccessToken().collectAsState(initial = null)
    val isVerified = tokenManager.getIsVerified().collectAsState(initial = false)
    val userId = tokenManager.getUserId().collectAsState(initial = null)
    val userRole = tokenManager.getUserRole().collectAsState(initial = null)
    val userEmail = tokenManager.getUserEmail().collectAsState(initial = null)
    val userName = tokenManager.getUserName().collectAsState(initial = null)
    val userPhone = tokenManager.getUserPhone().collectAsState(initial = null)
    val referralCode = tokenManager.getReferralCode().collectAsState(initial = null)
    val kycStatus = tokenManager.getKycStatus().collectAsState(initial = null)

    Box(Modifier.fillMaxSize()) {
        NavHost(navController, startDestination = "splash") {
            composable("splash") { SplashRoute(accessToken, isVerified, navController, userEmail, userRole)(this, it) }
            composable("user_type_selection") { UserTypeSelectionContent(navController)(this, it) }
            composable("order_quote") { OrderQuoteContent(navController, celebrationViewModel, userEmail, userName, userPhone)(this, it) }
            composable("map_address_search?title={title}&type={type}") { MapAddressSearchDestination(navController)(this, it) }
            composable("payment_webview") { PaymentWebViewContent(navController)(this, it) }
            composable("confirm_payment/{reference}") { PaymentConfirmationContent(navController, celebrationViewModel)(this, it) }
            composable("saved_addresses") { SavedAddressesDestination(navController)(this, it) }
            composable("track_order/{orderId}") { PikopAppNavigationRoute19(celebrationViewModel, navController)(this, it) }
            composable("order_acknowledgment/{orderId}") { PikopAppNavigationRoute18(navController)(this, it) }
        }
        CelebrationOverlay(celebrationViewModel)
        UpdatePrompt()
    }
}
