/*
 * Carries navigation requests from the screens to the host activity through a channel, so requests
 * made while the host is not collecting wait instead of being lost.
 */
package com.lanberen.kyc_sdk_kotlin.ui.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/** The screens' navigation requests, followed by the library's host: a route to open, or null to go back. */
class NavigationViewModel : ViewModel() {
    /**
     * UNLIMITED capacity means trySend never fails for lack of room, and receiveAsFlow hands each
     * request to exactly one collector.
     */
    private val requests = Channel<String?>(Channel.UNLIMITED)
    val routes: Flow<String?> = requests.receiveAsFlow()

    fun navigate(route: String) {
        requests.trySend(route)
    }

    fun popBackStack() {
        requests.trySend(null)
    }
}
