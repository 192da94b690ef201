/*
 * Opens support chat by getting or creating the user's support conversation through the API, then
 * navigating to its chat route.
 */
package com.ng.pikop

import androidx.navigation.NavHostController
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService

suspend fun openSupportChat(
    tokenManager: TokenManager,
    navController: NavHostController
) {
    try {
        val api = ApiService.create(tokenManager)
        val conversation = api.getOrCreateSupportConversation()
        navController.navigate("chat/${conversation.id}")
    } catch (error: Exception) {
        // Any failure falls back to the main screen.
        navController.navigate("main")
    }
}
