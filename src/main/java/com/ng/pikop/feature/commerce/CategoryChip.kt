/*
 * Renders one filter chip for a list slot: the index picks a category from the shared list. The
 * chip shows as selected when the shared state holds exactly that string, and clicks go to a
 * remembered select action built from the category and the state.
 */
package com.ng.pikop.feature.commerce

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

/** Filter category chip backed by stable [items] rows. */
internal class CategoryChip(
    private val items: List<String>,
    private val selectedCategory: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val category = items[index]
        val selected = selectedCategory.value == category
        // Keyed on the category, so the action is rebuilt only when this slot shows a different
        // category.
        val selectAction = remember(category) { CategorySelectAction(category, selectedCategory) }
        FilterChip(
            selected = selected,
            onClick = selectAction,
            label = CategoryChipLabel(category),
            colors = FilterChipDefaults.filterChipColors(
                selectedContainerColor = MaterialTheme.colorScheme.primary,
                selectedLabelColor = Color.White,
            ),
        )
    }
}
