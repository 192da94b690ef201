package com.ng.pikop.feature.fulfiller

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/** Cached composable lambdas shared by the rating dialog. */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$RatingDialogKt` {
    /**
     * Each cast is unchecked, which the file-level suppression covers; the first two take a
     * RowScope receiver, so they fit row-scoped content slots.
     */
    internal var lambda_1: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(667588947, false, `ComposableSingletons$RatingDialogKt$1`.INSTANCE)
            as (RowScope, Composer, Int) -> Unit

    internal var lambda_2: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(1327080804, false, `ComposableSingletons$RatingDialogKt$2`.INSTANCE)
            as (RowScope, Composer, Int) -> Unit

    /**
     * This one has no receiver scope, so it only fits a slot that takes plain composable content.
     */
    internal var lambda_3: (Composer, Int) -> Unit =
        composableLambdaInstance(-530410305, false, `ComposableSingletons$RatingDialogKt$3`.INSTANCE)
            as (Composer, Int) -> Unit
}
