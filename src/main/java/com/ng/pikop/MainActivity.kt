/*
 * Hosts the Compose UI and passes every intent the activity receives, the launch one in onCreate
 * and later ones in onNewIntent, into one StateFlow that PikopAppNavigation collects, logging each
 * lifecycle step.
 */
package com.ng.pikop

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.SideEffect
import com.ng.pikop.ui.theme.PikopTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@AndroidEntryPoint
class MainActivity : ComponentActivity() {

    /**
     * Holds only the latest intent and starts as null; setting the same Intent object again emits
     * nothing.
     */
    private val _intentFlow = MutableStateFlow<Intent?>(null)
    /**
     * Read-only view, so only this activity can change the value.
     */
    val intentFlow: StateFlow<Intent?> = _intentFlow.asStateFlow()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Log any failure during initialization, then rethrow it
        try {
            Log.d("PikopLifecycle", "MainActivity onCreate - START (Process: ${android.os.Process.myPid()})")
            enableEdgeToEdge()
            
            // Record the launch intent; navigation reads it from intentFlow
            _intentFlow.value = intent
            
            setContent {
                PikopTheme {
                    // SideEffect runs after every successful composition of this scope, not just
                    // the first.
                    SideEffect {
                        Log.d("PikopLifecycle", "MainActivity - First Frame Rendered")
                    }
                    PikopAppNavigation(intentFlow)
                }
            }
            Log.d("PikopLifecycle", "MainActivity onCreate - SUCCESS")
        } catch (e: Throwable) {
            Log.e("PikopLifecycle", "CRITICAL CRASH IN ONCREATE: ${e.message}", e)
            // Rethrowing keeps the original crash rather than leaving a half-built activity.
            throw e
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Updates getIntent so later reads match the new intent.
        setIntent(intent)
        // Navigation receives it without recreating the activity.
        _intentFlow.value = intent
        Log.d("PikopLifecycle", "MainActivity onNewIntent: ${intent.data}")
    }
    
    override fun onDestroy() {
        super.onDestroy()
        Log.d("PikopLifecycle", "MainActivity onDestroy")
    }
}
