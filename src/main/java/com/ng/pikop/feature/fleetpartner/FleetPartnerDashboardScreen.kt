// Placeholder until issue 13 lands its screen (same name and parameters); this commit is dropped when it merges.
package com.ng.pikop.feature.fleetpartner

import androidx.compose.runtime.Composable


@Composable
fun FleetPartnerDashboardScreen(onLogout: () -> Unit) {}
