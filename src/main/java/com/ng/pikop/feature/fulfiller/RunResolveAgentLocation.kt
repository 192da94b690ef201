/*
 * Awaits the supplied suspend resolver, and any exception it throws propagates.
 */
package com.ng.pikop.feature.fulfiller

suspend fun runResolveAgentLocation(resolveAgentLocation: suspend () -> Unit) {
    resolveAgentLocation()
}
