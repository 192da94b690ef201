/*
 * Wraps a category name in a composable lambda that shows it as text, ready for a chip's label
 * slot.
 */
package com.ng.pikop.feature.commerce

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal fun CategoryChipLabel(category: String): @Composable () -> Unit = { Text(category) }
