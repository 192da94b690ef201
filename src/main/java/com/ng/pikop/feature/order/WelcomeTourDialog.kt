/*
 * Shows a three-page welcome walkthrough in a dialog and stores, per user key, whether it has been
 * seen. The two helpers read and write one boolean flag in a private preferences file.
 * WelcomeTourDialog keeps the current page in remembered state and calls onFinished on dismiss,
 * Skip or the last page's button. The dialog never writes the flag itself, so whoever handles
 * onFinished must call markWelcomeTourSeen for the tour to stay hidden.
 */
package com.ng.pikop.feature.order

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.ShoppingBasket
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ng.pikop.ui.theme.PikopGreen

/**
 * Both helpers open this same file, so a flag written by one is what the other reads.
 */
private const val PREFS = "pikop_tour"

/**
 * The key is "seen_" plus userKey, so "abc" reads "seen_abc". A user whose key was never written
 * gets false, so the tour shows for them.
 */
fun welcomeTourSeen(context: Context, userKey: String): Boolean =
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("seen_$userKey", false)

fun markWelcomeTourSeen(context: Context, userKey: String) {
    // apply() saves to disk in the background and returns at once. The in-memory preferences
    // change immediately, so a later welcomeTourSeen in the same process already returns true.
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("seen_$userKey", true).apply()
}

private data class TourSlide(val icon: ImageVector, val title: String, val text: String)

/**
 * List order is page order. The dot row and the last-page check both come from this list's size,
 * so adding a slide needs no other change.
 */
private val CUSTOMER_SLIDES = listOf(
    TourSlide(Icons.Default.LocalShipping, "Send anything across town", "Tap Dispatch, set pickup and drop-off, and see the full price before you pay."),
    TourSlide(Icons.Default.LocationOn, "Follow your agent live", "Watch the rider on the map and share the delivery code only when your item arrives."),
    TourSlide(Icons.Default.ShoppingBasket, "Food, groceries and shops", "Order from nearby kitchens and stores, delivered by Pikop riders.")
)

/** A welcome walkthrough of the customer slides, one page at a time. */
@Composable
fun WelcomeTourDialog(onFinished: () -> Unit) {
    /**
     * remember keeps the page across recompositions, not across configuration changes. Those
     * restart the tour at page 0.
     */
    var index by remember { mutableStateOf(0) }
    /**
     * index only grows by one and only while not on the last slide, so it stays within
     * 0..lastIndex and this lookup cannot go out of range.
     */
    val slide = CUSTOMER_SLIDES[index]
    /**
     * With three slides lastIndex is 2. On that page the confirm button reads "Get started" and
     * calls onFinished instead of advancing, and Skip is hidden.
     */
    val lastSlide = index == CUSTOMER_SLIDES.lastIndex

    /**
     * Back press or tapping outside also calls onFinished, so it ends the tour just like Skip.
     */
    AlertDialog(
        onDismissRequest = onFinished,
        shape = RoundedCornerShape(24.dp),
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Box(
                    modifier = Modifier.size(68.dp).clip(RoundedCornerShape(20.dp)).background(PikopGreen),
                    contentAlignment = Alignment.Center
                ) {
                    // The icon has no content description because the title below already
                    // describes the slide.
                    Icon(slide.icon, contentDescription = null, tint = Color.White, modifier = Modifier.size(36.dp))
                }
                Spacer(Modifier.height(16.dp))
                Text(slide.title, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                Spacer(Modifier.height(8.dp))
                Text(
                    slide.text,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(16.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
                    // Each dot is compared with index. The current dot is a 20dp-wide pill and the
                    // others are 7dp circles, so on page 1 the widths are 7, 20, 7.
                    repeat(CUSTOMER_SLIDES.size) { dot ->
                        Box(
                            modifier = Modifier
                                .size(if (dot == index) 20.dp else 7.dp, 7.dp)
                                .clip(CircleShape)
                                .background(if (dot == index) PikopGreen else MaterialTheme.colorScheme.outlineVariant)
                        )
                    }
                }
            }
        },
        confirmButton = {
            Button(
                onClick = { if (lastSlide) onFinished() else index += 1 },
                colors = ButtonDefaults.buttonColors(containerColor = PikopGreen)
            ) { Text(if (lastSlide) "Get started" else "Next") }
        },
        dismissButton = {
            if (!lastSlide) TextButton(onClick = onFinished) { Text("Skip") }
        }
    )
}
