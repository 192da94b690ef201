/*
 * Suspends until the token manager's access-token flow emits, then returns that first value, which
 * may be null.
 */
package com.ng.pikop

import com.ng.pikop.core.datastore.TokenManager
import kotlinx.coroutines.flow.first

class AccessTokenLoader(private val tokenManager: TokenManager) {
    suspend fun load(): String? {
        return tokenManager.getAccessToken().first()
    }
}
