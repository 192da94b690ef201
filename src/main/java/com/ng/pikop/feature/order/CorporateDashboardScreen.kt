// Placeholder until issue 13 lands its screen (same name and parameters); this commit is dropped when it merges.
package com.ng.pikop.feature.order

import androidx.compose.runtime.Composable


@Composable
fun CorporateDashboardScreen(onBack: (() -> Unit)? = null, onSetupTeam: (() -> Unit)? = null, onNavigateToPersonal: (() -> Unit)? = null, onLogout: (() -> Unit)? = null) {}
