/*
 * Renders the chat screen for a single conversation. invoke reads the conversationId navigation
 * argument and the current user's id and role from shared State, then passes them to ChatScreen.
 * Back pops the current entry off the stack.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ng.pikop.feature.chat.ChatScreen

class PikopChatConversationDestination(
    private val navController: NavHostController,
    private val userId: State<String?>,
    private val userRole: State<String?>,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // A missing arguments bundle or a missing key gives an empty id rather than null.
        val conId = backStackEntry.arguments?.getString("conversationId") ?: ""
        ChatScreen(
            conversationId = conId,
            currentUserId = userId.value?.toIntOrNull() ?: 0,
            currentRole = userRole.value ?: "CUSTOMER",
            onBackClick = { navController.popBackStack() },
        )
    }
}
