/*
 * Shows the KYC upload screen for the signed-in user, passing the email taken from shared State.
 * Back pops the current entry.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ng.pikop.feature.fulfiller.KycUploadScreen

class PikopKycUploadDestination(
    private val navController: NavHostController,
    private val userEmail: State<String?>
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // A null email is passed on as an empty string, and the screen is still shown.
        val email = userEmail.value ?: ""
        KycUploadScreen(
            userEmail = email,
            onBackClick = { navController.popBackStack() }
        )
    }
}
