package com.ng.pikop

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ng.pikop.feature.order.PaymentConfirmationScreen
import com.ng.pikop.ui.components.CelebrationViewModel

internal class PaymentConfirmationContent(private val navController: NavHostController, private val celebrationViewModel: CelebrationViewModel) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit>  {
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer?, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(-55653996, changed, -1, "com.ng.pikop.PikopAppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:616)")
        }
        // A missing "reference" argument reaches the screen as an empty string, never null.
        val ref = backStackEntry.arguments?.getString("reference") ?: ""
        composer!!.startReplaceGroup(1300334262)
        val invalid = composer.changedInstance(navController)
        var trackOrderValue = composer.rememberedValue()
        if (invalid || trackOrderValue === Composer.Companion.Empty) {
            trackOrderValue = {orderId: String ->
                if (orderId.isNotBlank()) {
                    navController.navigate("track_order/$orderId") {
                        // Because "main" is kept (not inclusive), pressing back from tracking
                        // lands on home rather than on this confirmation.
                        popUpTo("main"){inclusive = false}
                    }
                } else {
                    navController.navigate("main") {
                        // Popping to the graph root inclusively clears the whole back stack, so
                        // back from home cannot reach this confirmation again.
                        popUpTo(0) { inclusive = true }
                    }
                }
            }
            composer.updateRememberedValue(trackOrderValue)
        }
        val onTrackOrder = trackOrderValue as ((String) -> Unit)
        composer.endReplaceGroup()
        // Each callback has its own group and remembered slot, which is invalidated only by the
        // object it captures.
        composer.startReplaceGroup(1300331747)
        val celebrationInvalid = composer.changedInstance(celebrationViewModel)
        var celebrateValue = composer.rememberedValue()
        if (celebrationInvalid || celebrateValue === Composer.Companion.Empty) {
            celebrateValue = { celebrationViewModel.trigger() }
            composer.updateRememberedValue(celebrateValue)
        }
        val onCelebrate = celebrateValue as (() -> Unit)
        composer.endReplaceGroup()
        composer.startReplaceGroup(1300348892)
        val homeInvalid = composer.changedInstance(navController)
        var homeValue = composer.rememberedValue()
        if (homeInvalid || homeValue === Composer.Companion.Empty) {
            // The string argument is ignored. Home always resets the stack, whatever id is passed.
            homeValue = {_: String ->
                navController.navigate("main") {
                    popUpTo(0) { inclusive = true }
                }
            }
            composer.updateRememberedValue(homeValue)
        }
        val onHome = homeValue as ((String) -> Unit)
        composer.endReplaceGroup()
        PaymentConfirmationScreen(
            ref,
            onTrackOrder,
            onCelebrate,
            onHome,
            composer,
            0,
            0
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

}
