package com.ng.pikop

import androidx.navigation.NavHostController
import com.ng.pikop.core.datastore.TokenManager
import kotlinx.coroutines.CoroutineScope

/**
 * Tokens are cleared before navigating, and the back stack is emptied so Back cannot return.
 */
internal fun clearTokensThenNavigateToUserTypeSecond(
    tokenManager: TokenManager, navController: NavHostController,
): suspend CoroutineScope.() -> Unit = {
    tokenManager.clearTokens()
    navController.navigate("user_type_selection") {
        popUpTo(0) { inclusive = true }
    }
}
