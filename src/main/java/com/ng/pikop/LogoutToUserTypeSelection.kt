/*
 * Signs the user out by clearing stored tokens, then replaces the entire back stack with the user
 * type selection screen.
 */
package com.ng.pikop

import androidx.navigation.NavHostController

import com.ng.pikop.core.datastore.TokenManager

suspend fun logoutToUserTypeSelection(
    tokenManager: TokenManager,
    navController: NavHostController,
) {
    tokenManager.clearTokens()
    navController.navigate("user_type_selection") { popUpTo(0) { inclusive = true } }
}
