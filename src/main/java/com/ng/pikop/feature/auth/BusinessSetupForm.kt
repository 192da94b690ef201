/*
 * A shared scrolling form for business setup. Each label and state pair becomes a text field, the
 * caller's extra content comes next, and an error line and the save button follow. The caller owns
 * the field states and passes request as a lambda, so the request is built from the values present
 * at the moment of the tap. Save sends that request through setupBusiness and calls onComplete
 * only after it returns. The block runs through launchRequest together with isSaving and
 * errorMessage.
 */
package com.ng.pikop.feature.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import com.ng.pikop.core.network.BusinessSetupRequest
import kotlinx.coroutines.Dispatchers

/** The business setup of a merchant, fleet partner or corporate: its fields, then Save sends request() and completes. */
@Composable
internal fun BusinessSetupForm(
    title: String,
    fields: List<Pair<String, MutableState<String>>>,
    request: () -> BusinessSetupRequest,
    onComplete: () -> Unit,
    canSave: Boolean = true,
    extra: @Composable ColumnScope.() -> Unit = {},
) {
    val context = LocalContext.current
    // remember keeps one ApiService for the life of this composition instead of building a new one
    // on every recomposition.
    val apiService = remember { ApiService.create(TokenManager(context)) }
    // Completion navigates, so requests resume on the main thread.
    val scope = rememberCoroutineScope { Dispatchers.Main }
    val isSaving = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(title, style = MaterialTheme.typography.headlineSmall)
        // Fields render in list order, and the first pair is the one the save button checks.
        fields.forEach { (label, state) -> AuthTextField(state, label) }
        extra()
        errorMessage.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Save needs the caller's canSave, no save in flight and a non-blank first field.
        // fields.first() throws on an empty list, so callers must pass at least one field.
        Button(
            onClick = {
                scope.launchRequest(isSaving, errorMessage) {
                    // If setupBusiness throws, the exception leaves the block before onComplete,
                    // so the screen does not move on.
                    apiService.setupBusiness(request())
                    onComplete()
                }
            },
            enabled = canSave && !isSaving.value && fields.first().second.value.isNotBlank(),
            modifier = Modifier.fillMaxWidth()
        ) { Text(if (isSaving.value) "Saving..." else "Save and Continue") }
    }
}
