/*
 * Shows the support hub for the current user role and turns its actions into navigation: an FAQ
 * opens its detail route, and starting a chat asks the server for a support conversation on the
 * injected coroutine scope before opening that chat by id. A failed request shows a toast and does
 * not navigate.
 */
package com.ng.pikop

import android.widget.Toast
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.ErrorUtils
import com.ng.pikop.feature.auth.SupportHubScreen
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Support hub navigation destination
 */
class SupportHubDestination(
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val tokenManager: TokenManager,
    private val userRole: State<String>
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        val role = this@SupportHubDestination.userRole.value ?: "CUSTOMER"
        SupportHubScreen(
            userRole = role,
            onFaqSelected = { faqId -> 
                navController.navigate("faq_detail/$faqId")
            },
            onStartChat = { this@SupportHubDestination.scope.launch {
                try {
                    // A new API client is built from the token manager each time a chat is
                    // started.
                    val api = ApiService.create(tokenManager)
                    val conversation = api.getOrCreateSupportConversation()
                    navController.navigate("chat/${conversation.id}")
                } catch (e: Exception) {
                    // Cancellation is rethrown so the coroutine stops normally when its scope is
                    // cancelled, rather than being shown to the user as an error.
                    if (e is CancellationException) throw e
                    // The chat is not opened; the failure is shown
                    Toast.makeText(navController.context, ErrorUtils.parseError(e), Toast.LENGTH_SHORT).show()
                }
            } },
            onBack = { navController.popBackStack() }
        )
    }
}
