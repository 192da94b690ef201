/*
 * Builds the top-level navigation and wires session state into it. Stored session values from
 * TokenManager are collected as Compose State objects and mostly passed down as State, so
 * destinations read the latest stored values. A signed-in token starts push-token registration and
 * profile sync, session-expiry events are collected for the whole composition, and store deep
 * links are handed to the main scaffold through LocalStoreLink. The celebration overlay and the
 * update prompt are layered above the NavHost.
 */
package com.ng.pikop

import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The outer navigation graph (start "splash") with the session states that its destinations take. */
@Composable
fun PikopAppNavigation(intentFlow: StateFlow<Intent?>) {
    val context = LocalContext.current
    // Remembered without keys, so one TokenManager serves this composition however often it
    // recomposes.
    val tokenManager = remember { TokenManager(context) }
    val navController = rememberNavController()
    // Tied to this composition and shared by the OTP, support and main destinations, so their work
    // is cancelled only when the whole graph leaves composition.
    val scope = rememberCoroutineScope()
    // Requested outside the NavHost, so one CelebrationViewModel is shared by the overlay and
    // every destination given it, rather than one per back-stack entry.
    val celebrationViewModel: CelebrationViewModel = viewModel()

    // Until the store's first emission these read as signed out: no token, unverified and no
    // profile, which is what SplashRoute sees first.
    val accessToken = tokenManager.getAccessToken().collectAsState(initial = null)
    val isVerified = tokenManager.getIsVerified().collectAsState(initial = false)
    val userId = tokenManager.getUserId().collectAsState(initial = null)
    val userRole = tokenManager.getUserRole().collectAsState(initial = null)
    val userEmail = tokenManager.getUserEmail().collectAsState(initial = null)
    val userName = tokenManager.getUserName().collectAsState(initial = null)
    val userPhone = tokenManager.getUserPhone().collectAsState(initial = null)
    val referralCode = tokenManager.getReferralCode().collectAsState(initial = null)
    val kycStatus = tokenManager.getKycStatus().collectAsState(initial = null)

    // A 401 from the backend ends the session (on the main thread: the event comes from a network thread).
    LaunchedEffect(Unit) { withContext(Dispatchers.Main) { TokenManager.sessionEvents.collect(SessionExpiredCollector(tokenManager, navController, context)) } }
    // While signed in: the push token reaches the backend, and the stored profile follows the server's.
    LaunchedEffect(accessToken.value) {
        if (accessToken.value == null) return@LaunchedEffect
        // Runs as a child coroutine so that registration proceeds alongside the profile sync; with
        // no current push token, nothing is sent.
        launch { currentFcmToken(context)?.let { registerFcmToken(tokenManager, it) } }
        // Missing values reach the sync as empty strings through the derived states, which read
        // the latest collected values.
        runProfileSync(
            tokenManager, derivedStateOf { userId.value ?: "" }, derivedStateOf { userEmail.value ?: "" },
            derivedStateOf { userRole.value ?: "" }, isVerified, derivedStateOf { referralCode.value ?: "" }
        )
    }
    // Store links (pikop://store/<slug>) are opened by the main scaffold, whose nested graph holds the storefronts.
    val intent = intentFlow.collectAsState().value
    val storeLink = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(intent) { intent?.data?.takeIf { it.scheme == "pikop" && it.host == "store" }?.lastPathSegment?.let { storeLink.value = it } }

    // Providing storeLink here lets MainAppScaffold inside "main" read and clear the same state
    // this screen writes.
    Box(Modifier.fillMaxSize()) { CompositionLocalProvider(LocalStoreLink provides storeLink) {
        NavHost(navController, startDestination = "splash") {
            // Each helper returns a content function, called here with this scope and the
            // back-stack entry, just as composable would call content directly.
            composable("splash") { SplashRoute(accessToken, isVerified, navController, userEmail, userRole)(this, it) }
            composable("user_type_selection") { UserTypeSelectionContent(navController)(this, it) }
            composable("order_quote") { OrderQuoteContent(navController, celebrationViewModel, userEmail, userName, userPhone)(this, it) }
            composable("map_address_search?title={title}&type={type}") { MapAddressSearchDestination(navController)(this, it) }
            composable("payment_webview") { PaymentWebViewContent(navController)(this, it) }
            composable("confirm_payment/{reference}") { PaymentConfirmationContent(navController, celebrationViewModel)(this, it) }
            composable("saved_addresses") { SavedAddressesDestination(navController)(this, it) }
            composable("login") { LoginDestination(navController)(this, it) }
            composable("forgot_password") { PikopAppNavigationForgotPassword(navController)(this, it) }
            composable("signup_customer") { PikopAppNavigationSignupCustomer(navController)(this, it) }
            composable("signup_merchant") { PikopAppNavigationSignupMerchant(navController)(this, it) }
            composable("signup_fleet") { SignupFleetPartnerRoute(navController)(this, it) }
            composable("signup_corporate") { SignupCorporateRoute(navController)(this, it) }
            composable("fulfiller_category_selection") { PikopFulfillerCategoryDestination(navController)(this, it) }
            composable("signup_fulfiller/{category}") { PikopAppNavigationSignupFulfiller(navController)(this, it) }
            // Email and role travel as path segments, so both must be present for this route to
            // match.
            composable("email_otp/{email}/{role}") { EmailOtpRoute(navController, scope, tokenManager)(this, it) }
            composable("terms_viewer/{showFulfillerTerms}") { PikopFulfillerTermsDestination(navController)(this, it) }
            composable("terms") { PikopTermsDestination(navController)(this, it) }
            composable("privacy_policy") { PikopPrivacyPolicyDestination(navController)(this, it) }
            composable("merchant_business_setup", content = merchantBusinessSetupDestination(navController))
            composable("fleet_business_setup", content = fleetPartnerBusinessSetupDestination(navController))
            composable("corporate_business_setup", content = corporateBusinessSetupDestination(navController))
            composable("merchant_portal") { MerchantPortalRoute(navController)(this, it) }
            // merchantType and merchantId are required path arguments; productId sits in the
            // optional query part.
            composable("add_edit_product/{merchantType}/{merchantId}?productId={productId}") { AddEditProductRoute(navController, celebrationViewModel)(this, it) }
            composable("bulk_dispatch") { BulkDispatchRoute(navController)(this, it) }
            composable("active_order/{orderId}") { PikopAppNavigationActiveOrder(navController)(this, it) }
            composable("insights") { InsightsDestination(navController)(this, it) }
            composable("kyc_upload") { PikopKycUploadDestination(navController, userEmail)(this, it) }
            composable("profile_edit") { PikopProfileEditDestination(navController)(this, it) }
            composable("notifications_settings") { NotificationSettingsRoute(navController)(this, it) }
            composable("recipients_mgmt") { RecipientManagementRoute(navController)(this, it) }
            composable("session_mgmt") { SessionManagementRoute(navController)(this, it) }
            // Remembered inside the entry, so the support screen reads the current stored role and
            // falls back to "CUSTOMER" when none is stored.
            composable("support_hub") { SupportHubDestination(navController, scope, tokenManager, remember { derivedStateOf { userRole.value ?: "CUSTOMER" } })(this, it) }
            composable("faq_detail/{articleId}") { PikopAppNavigationFaqDetail(navController)(this, it) }
            composable("order_chat/{orderId}") { PikopChatOrderDestination(navController, userId, userRole)(this, it) }
            composable("chat/{conversationId}") { PikopChatConversationDestination(navController, userId, userRole)(this, it) }
            composable("growth_rewards") { GrowthRewardsRoute(celebrationViewModel, navController)(this, it) }
            composable("corporate_dashboard") { CorporateDashboardDestination(navController)(this, it) }
            // Receives State objects rather than values, so later stored updates reach the main
            // screen.
            composable("main") { PikopAppNavigationMain(navController, tokenManager, celebrationViewModel, scope, userId, userRole, userEmail, userName, userPhone, referralCode, kycStatus)(this, it) }
            composable("track_order/{orderId}") { PikopAppNavigationTrackOrder(celebrationViewModel, navController)(this, it) }
            composable("order_acknowledgment/{orderId}") { PikopAppNavigationOrderAcknowledgment(navController)(this, it) }
        } }
        // Drawn after the NavHost in the Box, so the overlay and the update prompt sit above every
        // destination.
        CelebrationOverlay(celebrationViewModel)
        UpdatePrompt()
    }
}
