/*
 * Shows a white 24dp spinner in a button row while a profile load or a step save is running, and
 * otherwise a label chosen from the current KYC step.
 */
package com.ng.pikop.feature.fulfiller

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.KycButtonContent(
    isLoading: State<Boolean>,
    isSavingStep: MutableState<Boolean>,
    currentStep: MutableIntState
) {
    if (isLoading.value || isSavingStep.value) {
        CircularProgressIndicator(modifier = Modifier.size(24.dp), color = Color.White)
    } else {
        // Step 3 matches the saveKycStep branch that moves on only once the profile's KYC status
        // is approved and otherwise refreshes the profile, so this label replaces the plain
        // CONTINUE.
        if (currentStep.intValue == 3) {
            Text("Verify & Refresh")
        } else {
            Text("CONTINUE", fontWeight = FontWeight.Bold)
        }
    }
}
