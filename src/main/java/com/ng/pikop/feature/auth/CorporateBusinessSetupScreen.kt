/*
 * Runs corporate setup on the shared form with company name, address and RC number, and sends the
 * RC number as registration_number.
 */
package com.ng.pikop.feature.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.ng.pikop.core.network.BusinessSetupRequest

@Composable
fun CorporateBusinessSetupScreen(onComplete: () -> Unit) {
    val name = remember { mutableStateOf("") }
    val address = remember { mutableStateOf("") }
    val rcNumber = remember { mutableStateOf("") }
    // ifBlank sends a blank RC number as null, so only the company name, the first field, must be
    // filled to save.
    BusinessSetupForm(
        "Set up your company",
        listOf("Company name" to name, "Company address" to address, "RC number" to rcNumber),
        { BusinessSetupRequest(name.value, address.value, registration_number = rcNumber.value.ifBlank { null }) },
        onComplete
    )
}
