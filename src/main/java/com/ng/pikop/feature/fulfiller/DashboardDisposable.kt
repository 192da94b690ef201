/*
 * Compose disposable-effect result whose dispose does nothing on teardown.
 */
package com.ng.pikop.feature.fulfiller

import androidx.compose.runtime.DisposableEffectResult

class DashboardDisposable :
    DisposableEffectResult
{
    override fun dispose() {
    }
}
