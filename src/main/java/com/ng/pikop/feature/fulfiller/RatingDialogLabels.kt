/*
 * Holds the rating dialog's title and button texts as composable lambdas created once and shared
 * by every RatingDialog, instead of new lambdas on each call.
 */
package com.ng.pikop.feature.fulfiller

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Cached composable lambdas shared by the rating dialog. */
internal object RatingDialogLabels {
    /**
     * The first two take a RowScope receiver, so they fit row-scoped content slots (the dialog's
     * buttons).
     */
    internal var submit: @Composable RowScope.() -> Unit = { Text("Submit") }

    internal var skip: @Composable RowScope.() -> Unit = { Text("Skip") }

    /**
     * This one has no receiver scope, so it only fits a slot that takes plain composable content.
     */
    internal var title: @Composable () -> Unit = { Text("Rate the Customer") }
}
