/*
 * Opens the chat screen keyed by an order instead of a conversation. It reads the orderId argument
 * and passes it to ChatScreen with the user's id and role.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ng.pikop.feature.chat.ChatScreen

class PikopChatOrderDestination(
    private val navController: NavHostController,
    private val userId: State<String?>,
    private val userRole: State<String?>,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Falls back to an empty string when the entry has no arguments or no orderId.
        val id = backStackEntry.arguments?.getString("orderId") ?: ""
        ChatScreen(
            orderId = id,
            currentUserId = userId.value?.toIntOrNull() ?: 0,
            currentRole = userRole.value ?: "CUSTOMER",
            onBackClick = { navController.popBackStack() },
        )
    }
}
