/*
 * Builds the body the three storefront screens share. It loads items once per item type and
 * merchant and keeps the search text and category choice in local state. It then draws a top bar
 * above a chip row and a filtered grid. Data moves from the backend call into loaded, then through
 * the category and name filters into shown, which the grid draws. A failed load sets error
 * instead, and error takes priority over every other body state.
 */
package com.ng.pikop.feature.commerce

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.DiscoveryItem
import com.ng.pikop.core.network.ErrorUtils

/**
 * The body the three storefronts share: items of [itemType] (or of one merchant) from the backend, a category
 * chip row, a search field where [searchIcon] is given, and the cart button with its unit count badge.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun StorefrontContent(
    title: @Composable () -> Unit,
    itemType: String,
    merchantId: String?,
    onCartClick: () -> Unit,
    onItemClick: (DiscoveryItem) -> Unit,
    cartBadge: @Composable BoxScope.() -> Unit,
    cartIcon: @Composable BoxScope.() -> Unit,
    searchIcon: (@Composable () -> Unit)? = null,
) {
    val context = LocalContext.current
    // remember keeps one ApiService across recompositions; without it, each recomposition would
    // build a new client and TokenManager.
    val apiService = remember { ApiService.create(TokenManager(context)) }
    // null means still loading. An empty list means the load finished with nothing, which shows
    // the no-items text rather than the spinner.
    var loaded by remember { mutableStateOf<List<DiscoveryItem>?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // null hides the search field. An empty string shows the field with no filtering, because
    // every name contains the empty string.
    var query by remember { mutableStateOf<String?>(null) }
    // This is kept as a MutableState object rather than a delegated var, so the state itself, and
    // not just its current value, can be handed to CategoryChip.
    val selectedCategory = remember { mutableStateOf("All") }
    // The effect reruns when itemType or merchantId changes and cancels the previous load. loaded
    // is not cleared first, so the earlier items stay until the new result lands.
    LaunchedEffect(itemType, merchantId) {
        try {
            loaded = apiService.getStorefrontItems(itemType, merchantId).data
        } catch (e: Exception) {
            // Any exception becomes a display message. loaded stays null, but the error branch
            // comes first in the body, so the spinner does not show.
            error = ErrorUtils.parseError(e)
        }
    }
    val topBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = MaterialTheme.colorScheme.primary, titleContentColor = Color.White, actionIconContentColor = Color.White,
    )
    Scaffold(topBar = {
        TopAppBar(title = title, colors = topBarColors, actions = {
            if (searchIcon != null) {
                // Tapping search sets query to "", which opens the field with no filter; tapping
                // it again while the field is open clears the typed text.
                IconButton({ query = "" }, Modifier.semantics { contentDescription = "Search" }, content = searchIcon)
            }
            IconButton(onCartClick, Modifier.semantics { contentDescription = "Cart" }) { BadgedBox(cartBadge, content = cartIcon) }
        })
    }) { padding ->
        Column(Modifier.padding(padding)) {
            // The field shows only while query is non-null. The close icon sets query back to
            // null, which also removes the name filter because orEmpty turns it into "".
            query?.let { text ->
                OutlinedTextField(
                    text, { query = it }, Modifier.fillMaxWidth().padding(8.dp), placeholder = searchPlaceholder,
                    trailingIcon = { IconButton({ query = null }, content = closeSearchIcon) },
                )
            }
            val all = loaded.orEmpty()
            // "All" always comes first. distinct keeps first-seen order, and items without a
            // category add no chip: categories Rice, Soup, Rice give All, Rice, Soup.
            val categories = listOf("All") + all.mapNotNull { it.category }.distinct()
            LazyRow(Modifier.padding(horizontal = 8.dp)) {
                // Each chip gets the full list, its index and the shared selection state, so a
                // chip's tap changes what the grid filter below reads.
                items(categories.size) { CategoryChip(categories, selectedCategory)(this, it) }
            }
            // Both filters must pass, and the name match ignores case: with All selected and query
            // "ric", "Fried Rice" passes and "Soup" does not.
            val shown = all.filter {
                (selectedCategory.value == "All" || it.category == selectedCategory.value) &&
                    it.name.contains(query.orEmpty(), ignoreCase = true)
            }
            Box(Modifier.fillMaxSize()) {
                // The order matters: error, then loading, then empty. A filter that matches
                // nothing therefore shows the no-items text even when items were loaded.
                when {
                    error != null -> Text(error!!, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error)
                    loaded == null -> loadingIndicator()
                    shown.isEmpty() -> noItemsText()
                    else -> LazyVerticalGrid(GridCells.Adaptive(150.dp)) {
                        // Each cell passes the whole shown list with its index, plus the context,
                        // to DiscoveryGridItem, and invokes the result with the grid item scope.
                        items(shown.size) { DiscoveryGridItem(shown, onItemClick, context)(this, it) }
                    }
                }
            }
        }
    }
}
