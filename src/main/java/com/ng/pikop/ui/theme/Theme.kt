/*
 * Applies the app's Material 3 theme: a light colour scheme whose primary, onPrimary, onBackground
 * and onSurface come from the two colours here, while every other role keeps the library default.
 */
package com.ng.pikop.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val PikopGreen = Color(0xFF1B8A3C)
val PikopNearBlack = Color(0xFF121212)

@Composable
fun PikopTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(primary = PikopGreen, onPrimary = Color.White, onBackground = PikopNearBlack, onSurface = PikopNearBlack),
        content = content
    )
}
