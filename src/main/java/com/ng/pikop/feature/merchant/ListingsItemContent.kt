/*
 * Renders the product at an index and wires up its edit and delete actions.
 */
package com.ng.pikop.feature.merchant

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ng.pikop.core.network.MerchantProfile
import com.ng.pikop.core.network.Product

@Composable
fun LazyItemScope.ListingsItemContent(
    items: List<Product>,
    profile: MerchantProfile?,
    onEdit: (String, String, String) -> Unit,
    onDelete: (String, String) -> Unit,
    index: Int
) {
    val product = items[index]
    // The product's own merchant_type wins. Edit does nothing while the profile is null. Delete
    // still fires and falls back to the profile type, then "vendor".
    ProductItem(
        product,
        { profile?.let { p -> onEdit(product.merchant_type ?: p.type, p.id, product.id) } },
        { onDelete(product.merchant_type ?: profile?.type ?: "vendor", product.id) }
    )
}
