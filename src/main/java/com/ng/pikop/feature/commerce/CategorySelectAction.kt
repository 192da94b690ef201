/*
 * A reusable click action, implementing () -> Unit, that writes one fixed category into the shared
 * selection state each time it is invoked.
 */
package com.ng.pikop.feature.commerce

import androidx.compose.runtime.MutableState

/** Selects [category]: the storefront shows only its items ("All" shows every item). */
internal class CategorySelectAction(
    private val category: String,
    private val selectedCategory: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        selectedCategory.value = category
    }
}
