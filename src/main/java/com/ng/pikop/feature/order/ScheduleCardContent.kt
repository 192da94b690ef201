/*
 * Draws the scheduling card body: the chosen date and time with a Change button, a fixed note on
 * scheduling rules, and a warning banner when the chosen hour falls at night. Both states belong
 * to the caller. This composable only reads selectedDateTime and passes both states to
 * showDateTimePicker, which sets them. Because the row text and the banner both read
 * selectedDateTime.value, one new pick redraws both.
 */
package com.ng.pikop.feature.order

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The ColumnScope receiver means this can only be called inside a Column. It places its own padded
 * Column there.
 */
@Composable
internal fun ColumnScope.ScheduleCardContent(
    context: Context,
    selectedDateTime: MutableState<Calendar?>,
    scheduledAt: MutableState<String?>
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween pushes the date text to the left edge and the Change button to the right
        // edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Reading the state's value here makes this row recompose whenever a new date is
            // picked.
            val cal = selectedDateTime.value
            // With no pick yet, cal is null and the elvis falls back to the prompt text. Otherwise
            // a new formatter is built on each recomposition.
            val displayStr = cal?.let { 
                // The "hh" and "a" fields give a 12-hour clock with AM/PM, and the default locale
                // sets the day and month names, e.g. "Tue, Mar 4, 07:30 PM".
                SimpleDateFormat("EEE, MMM d, hh:mm a", Locale.getDefault()).format(cal.time) 
            } ?: "Select Date & Time"
            
            Text(
                text = displayStr, 
                style = MaterialTheme.typography.bodyLarge, 
                fontWeight = FontWeight.Bold
            )
            // Both states are handed to the picker, so the shown date and scheduledAt can be set
            // from one pick.
            Button(onClick = { showDateTimePicker(context, selectedDateTime, scheduledAt) }) { 
                Text("Change") 
            }
        }
        // This note is always shown, whatever is picked. The hours it names match the banner check
        // below.
        Text(
            text = "Note: Scheduled missions activate 30 mins before the set time. Night deliveries (6 PM - 6 AM) are restricted to vehicle-only.",
            modifier = Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.labelSmall,
            color = Color.Gray
        )
        
        // Restriction Alert
        val calVal = selectedDateTime.value
        // Until a date is picked the value is null and no restriction banner is shown.
        if (calVal != null) {
            // get reads the hour in the Calendar's own time zone, so the picker's Calendar decides
            // what counts as night.
            val hour = calVal.get(Calendar.HOUR_OF_DAY)
            // HOUR_OF_DAY is 0–23, so the night window is 18:00 through 05:59: 17:59 shows no
            // banner, 18:00 and 05:30 show it, 06:00 does not.
            if (hour < 6 || hour >= 18) {
                // The spacer sits inside the check, so the gap above the banner exists only when
                // the banner does.
                Spacer(modifier = Modifier.height(8.dp))
                // The errorContainer background with error-coloured text takes its colours from
                // the app theme.
                Surface(
                    color = MaterialTheme.colorScheme.errorContainer,
                    shape = RoundedCornerShape(4.dp)
                ) {
                    Text(
                        text = "Rider services are unavailable during night hours (6 PM - 6 AM). Only vehicle deliveries are allowed.",
                        modifier = Modifier.padding(8.dp),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
        }
    }
}
