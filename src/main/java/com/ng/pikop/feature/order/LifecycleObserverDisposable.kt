/*
 * Gives a Compose disposable effect a result that detaches a lifecycle observer when the effect
 * leaves composition.
 */
package com.ng.pikop.feature.order

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    /**
     * Removes the stored observer from the owner's lifecycle when the effect is disposed.
     */
    override fun dispose() = lifecycleOwner.lifecycle.removeObserver(observer)
}
