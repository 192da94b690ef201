/*
 * Shows the logo and the name centred on an otherwise empty screen for 1.5 seconds, then calls
 * onContinue once.
 */
package com.ng.pikop.feature.auth

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ng.pikop.R
import com.ng.pikop.ui.theme.PikopGreen
import kotlinx.coroutines.delay

/** The logo for a moment, then onContinue picks the first screen. */
@Composable
fun SplashScreen(onContinue: () -> Unit) {
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so the 1500 ms wait starts on first composition and is not
        // restarted by recomposition. If the splash leaves composition first, the coroutine is
        // cancelled and onContinue never runs.
        delay(1500)
        onContinue()
    }
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painter = painterResource(R.drawable.pikop_logo), contentDescription = "Pikop", modifier = Modifier.size(120.dp))
        Text("Pikop", color = PikopGreen, style = MaterialTheme.typography.headlineLarge)
    }
}
