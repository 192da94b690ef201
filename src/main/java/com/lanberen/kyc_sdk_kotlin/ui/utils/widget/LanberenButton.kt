/*
 * Compose button that fills the available width at a fixed 52dp height, with white text and a
 * container colour taken from the stored button colour preference. The colour is read once per
 * Context and remembered. If the preference is missing, or reading or converting it throws, a
 * fixed blue is used instead. The disabled state reuses the same colour at 40% alpha, with the
 * text at 80% alpha.
 */
package com.lanberen.kyc_sdk_kotlin.ui.utils.widget

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanberen.kyc_sdk_kotlin.data.io.SharedPreferenceManager
import com.lanberen.kyc_sdk_kotlin.ui.utils.normaliseColor

private val ActiveColor = Color(0xFF3F7CDB)

@Composable
fun LanberenButton(
    text: String,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val ctx = LocalContext.current
    // Keyed on the context, so preferences are re-read only when LocalContext changes, not on
    // every recomposition.
    val backgroundColor = remember(ctx) {
        try {
            SharedPreferenceManager(ctx)
                .getMaterialButtonBgColor()
                ?.let { c -> Color(c.normaliseColor()) }
        } catch (e: Exception) {
            // Any exception while reading or normalising the stored value yields null, so the
            // elvis operator below picks ActiveColor.
            null
        } ?: ActiveColor
    }

    val colors = ButtonDefaults.buttonColors(
        containerColor = backgroundColor,
        contentColor   = Color.White,
        disabledContainerColor = backgroundColor.copy(alpha = 0.4f),
        disabledContentColor   = Color.White.copy(alpha = 0.8f)
    )

    Button(
        onClick   = onClick,
        modifier  = modifier.fillMaxWidth().height(52.dp),
        enabled   = enabled,
        shape     = RoundedCornerShape(8.dp),
        colors    = colors
    ) {
        Text(text = text, style = MaterialTheme.typography.titleMedium.copy(fontSize = 16.sp))
    }
}
