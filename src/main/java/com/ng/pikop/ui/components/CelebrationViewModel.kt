/*
 * Shows a short full-screen celebration after trigger(). The ViewModel holds a flag that Compose
 * observes. CelebrationOverlay draws a translucent box with a message while the flag is true, and
 * 2500 ms after appearing it calls finish(), which removes the overlay on the next recomposition.
 */
package com.ng.pikop.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.delay

/** Drives the celebration overlay that successful actions trigger. */
class CelebrationViewModel : ViewModel() {
    /**
     * Only trigger() and finish() can change it, and composables that read it recompose when it
     * flips.
     */
    var isCelebrating by mutableStateOf(false)
        private set

    fun trigger() {
        isCelebrating = true
    }

    fun finish() {
        isCelebrating = false
    }
}

/** Shown over the whole app for a moment after each trigger(). */
@Composable
fun CelebrationOverlay(viewModel: CelebrationViewModel) {
    // Returning early takes the LaunchedEffect out of composition, so each later trigger() starts
    // a fresh 2500 ms timer.
    if (!viewModel.isCelebrating) return
    // The effect is keyed on Unit, so a trigger() while the overlay is already showing does not
    // restart the timer; the overlay still ends 2500 ms after it first appeared.
    LaunchedEffect(Unit) {
        delay(2500)
        viewModel.finish()
    }
    Box(Modifier.fillMaxSize().background(Color(0x66000000)), contentAlignment = Alignment.Center) {
        Text("🎉 Well done!", color = Color.White, style = MaterialTheme.typography.headlineMedium)
    }
}
