/*
 * Runs fleet partner setup on the shared form with company name, office address and vehicle count,
 * and sends the count as fleet_size.
 */
package com.ng.pikop.feature.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.ng.pikop.core.network.BusinessSetupRequest

@Composable
fun FleetPartnerBusinessSetupScreen(onComplete: () -> Unit) {
    val name = remember { mutableStateOf("") }
    val address = remember { mutableStateOf("") }
    val fleetSize = remember { mutableStateOf("") }
    // toIntOrNull turns "12" into 12 and turns blank or non-numeric input such as "12 vans" into
    // null instead of throwing.
    BusinessSetupForm(
        "Set up your fleet",
        listOf("Company name" to name, "Office address" to address, "Number of vehicles" to fleetSize),
        { BusinessSetupRequest(name.value, address.value, fleet_size = fleetSize.value.toIntOrNull()) },
        onComplete
    )
}
