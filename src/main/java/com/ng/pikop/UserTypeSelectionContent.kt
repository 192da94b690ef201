package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ng.pikop.feature.auth.UserTypeSelectionScreen

/**
 * Hosts the role picker for one destination. Every role except "FULFILLER" and "LOGIN" opens its
 * own signup route.
 */
internal class UserTypeSelectionContent(private val navController: NavHostController) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit>  {
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer?, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(-1339117672, changed, -1, "com.ng.pikop.PikopAppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:375)")
        }
        composer!!.startReplaceGroup(1299996674)
        val invalid = composer.changedInstance(navController)
        var remembered = composer.rememberedValue()
        // The callback is rebuilt only when navController is a different instance or nothing is
        // stored yet, so the screen gets the same lambda across recompositions.
        if (invalid || remembered === Composer.Companion.Empty) {
            // Unrecognised role strings do nothing.
            remembered = {role:String->when(role) {
                "CUSTOMER"->navController.navigate("signup_customer")
                "FLEET_PARTNER"->navController.navigate("signup_fleet")
                "CORPORATE"->navController.navigate("signup_corporate")
                "MERCHANT"->navController.navigate("signup_merchant")
                "FULFILLER"->navController.navigate("fulfiller_category_selection")
                "LOGIN"->navController.navigate("login")
                else->{}
            }}
            composer.updateRememberedValue(remembered)
        }
        val onRoleSelected = remembered as ((String) -> Unit)
        composer.endReplaceGroup()
        UserTypeSelectionScreen(onRoleSelected, composer, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

}
