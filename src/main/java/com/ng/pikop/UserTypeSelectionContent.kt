/*
 * Maps the role string that UserTypeSelectionScreen reports to a navigation route. Four roles open
 * their own signup screens, "FULFILLER" opens category selection, and "LOGIN" opens login.
 * Matching is exact and case-sensitive. Any other string reaches the empty else branch and does
 * nothing, so a new role needs its own branch here before it can navigate.
 */
package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ng.pikop.feature.auth.UserTypeSelectionScreen

internal class UserTypeSelectionContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The callback is rebuilt only when navController is a different instance, so the screen
        // gets the same lambda across recompositions.
        val onRoleSelected = remember(navController) {
            {role:String->when(role) {
                "CUSTOMER"->navController.navigate("signup_customer")
                "FLEET_PARTNER"->navController.navigate("signup_fleet")
                "CORPORATE"->navController.navigate("signup_corporate")
                "MERCHANT"->navController.navigate("signup_merchant")
                "FULFILLER"->navController.navigate("fulfiller_category_selection")
                "LOGIN"->navController.navigate("login")
                else->{}
            }}
        }
        UserTypeSelectionScreen(onRoleSelected)
    }

}
