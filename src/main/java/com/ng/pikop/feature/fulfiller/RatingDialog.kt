/*
 * Shows a five-star picker in an AlertDialog whose title and button texts come from
 * RatingDialogLabels. The rating starts at 5 and each star sets it. Submit passes the current
 * value to onSubmit, while Skip and any dismiss request call onDismiss without a rating.
 */
package com.ng.pikop.feature.fulfiller

import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

/** Five stars for the customer; Submit sends the chosen rating, Skip closes the dialog. */
@Composable
fun RatingDialog(onDismiss: () -> Unit, onSubmit: (Int) -> Unit) {
    // Remembered with the dialog, so each time the dialog is shown again it starts from 5.
    val rating = remember { mutableIntStateOf(5) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = RatingDialogLabels.title,
        text = {
            Row {
                for (star in 1..5) {
                    IconButton(onClick = { rating.intValue = star }) {
                        // A star is lit when its number is at most the rating, so a rating of 3
                        // lights stars 1 to 3 and greys out 4 and 5.
                        Icon(Icons.Default.Star, "$star stars", tint = if (star <= rating.intValue) Color(0xFFFFB300) else Color.Gray)
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = { onSubmit(rating.intValue) }, content = RatingDialogLabels.submit) },
        dismissButton = { TextButton(onClick = onDismiss, content = RatingDialogLabels.skip) }
    )
}
