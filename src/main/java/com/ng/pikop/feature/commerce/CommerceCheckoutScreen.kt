// Placeholder until issue 12 lands its screen (same name and parameters); this commit is dropped when it merges.
package com.ng.pikop.feature.commerce

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
fun CommerceCheckoutScreen(itemId: String, itemType: String, navController: NavHostController, useCart: Boolean, onOrderPlaced: () -> Unit, onCelebration: () -> Unit, onBack: () -> Unit) {}
