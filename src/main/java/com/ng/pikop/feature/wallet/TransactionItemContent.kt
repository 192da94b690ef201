/*
 * Lazy-list item renderer that looks up items[index] and passes it to TransactionItem.
 */
package com.ng.pikop.feature.wallet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class TransactionItemContent(
        private val items: List<Any?>
        ) {
            @Composable
            operator fun invoke(scope: LazyItemScope, index: Int) {
                // The cast throws if the item is null or not a WalletTransaction.
                com.ng.pikop.feature.wallet.TransactionItem(items[index] as com.ng.pikop.core.network.WalletTransaction)
            }
        }
