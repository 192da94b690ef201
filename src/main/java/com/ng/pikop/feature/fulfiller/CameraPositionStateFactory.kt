/*
 * Builds a new CameraPositionState on each invoke and applies the stored init block to it.
 */
package com.ng.pikop.feature.fulfiller

import com.google.maps.android.compose.CameraPositionState

class CameraPositionStateFactory(
    private val init: CameraPositionState.() -> Unit
) : () -> CameraPositionState {
    override fun invoke(): CameraPositionState {
        return CameraPositionState().apply(init)
    }
}
