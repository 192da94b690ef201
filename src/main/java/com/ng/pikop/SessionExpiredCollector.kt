/*
 * Handles session events from the token manager. On EXPIRED it clears stored tokens, sends the
 * user to login and shows a long toast. Every other event is ignored.
 */
package com.ng.pikop

import android.content.Context
import android.widget.Toast
import androidx.navigation.NavHostController
import com.ng.pikop.core.datastore.TokenManager
import kotlinx.coroutines.flow.FlowCollector

class SessionExpiredCollector(
    private val tokenManager: TokenManager,
    private val navController: NavHostController,
    private val context: Context
) : FlowCollector<TokenManager.SessionEvent> {
    override suspend fun emit(event: TokenManager.SessionEvent) {
        if (event != TokenManager.SessionEvent.EXPIRED) {
            return
        }

        tokenManager.clearTokens()
        navController.navigate("login") {
            // Pops the entire back stack so Back cannot return to signed-in screens.
            popUpTo(0) { inclusive = true }
        }
        Toast.makeText(context, "Session expired. Please sign in again.", Toast.LENGTH_LONG).show()
    }
}
