// Placeholder until issue 12 lands its screen (same name and parameters); this commit is dropped when it merges.
package com.ng.pikop.feature.commerce

import androidx.compose.runtime.Composable


@Composable
fun CartScreen(onCheckout: () -> Unit, onBack: () -> Unit) {}
