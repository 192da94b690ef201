// Placeholder until issue 7 lands its screen (same name and parameters); this commit is dropped when it merges.
package com.ng.pikop.feature.wallet

import androidx.compose.runtime.Composable


@Composable
fun WalletScreen(onNavigateBack: () -> Unit, isFulfiller: Boolean, showStatement: Boolean, onNavigateToWithdrawal: () -> Unit) {}
