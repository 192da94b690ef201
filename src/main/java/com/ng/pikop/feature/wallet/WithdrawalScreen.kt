// Placeholder until issue 7 lands its screen (same name and parameters); this commit is dropped when it merges.
package com.ng.pikop.feature.wallet

import androidx.compose.runtime.Composable


@Composable
fun WithdrawalScreen(onBack: () -> Unit, onDone: () -> Unit) {}
