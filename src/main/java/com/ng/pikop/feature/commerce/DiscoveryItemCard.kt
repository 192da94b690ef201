/*
 * Renders one storefront item as a tappable card showing its name, its price in naira, an optional
 * catalogue link and an add-to-cart button. The card click and the catalogue link call back into
 * the caller. The cart button writes straight into the shared CartManager without going through a
 * callback.
 */
package com.ng.pikop.feature.commerce

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ng.pikop.core.cart.CartManager
import com.ng.pikop.core.network.DiscoveryItem

/**
 * Formats with digit grouping and two decimals, so 1234.5 becomes "₦1,234.50"; the separators
 * follow the default locale because no Locale is passed to format.
 */
internal fun naira(amount: Double) = "₦%,.2f".format(amount)

/** A storefront item: tapping it opens its checkout, the button adds it to the cart. */
@Composable
internal fun DiscoveryItemCard(item: DiscoveryItem, onItemClick: () -> Unit, onOpenCatalog: (String) -> Unit) {
    Card(Modifier.padding(6.dp).clickable(onClick = onItemClick)) {
        Column(Modifier.padding(10.dp)) {
            Text(item.name, style = MaterialTheme.typography.titleSmall)
            Text(naira(item.price), color = MaterialTheme.colorScheme.primary)
            // The catalogue button exists only when catalog_url is non-null, and the url goes to
            // onOpenCatalog unchanged.
            item.catalog_url?.let { url -> TextButton({ onOpenCatalog(url) }) { Text("Catalogue") } }
            // Adding calls CartManager directly, so this card changes the cart itself and the
            // caller is not told about it.
            Button({ CartManager.add(item) }, content = addToCartLabel)
        }
    }
}
