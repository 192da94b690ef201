/*
 * A DisposableEffect result whose cleanup does nothing, for effects needing no teardown.
 */
package com.ng.pikop.feature.fulfiller

import androidx.compose.runtime.DisposableEffectResult

class EmptyDisposable : DisposableEffectResult {
    override fun dispose() {}
}
